package pool;

/**
 * The image loader's bitmap pool, as the app's core executor knows it.
 */
public interface ApiService extends app.api.ApiService {
}
