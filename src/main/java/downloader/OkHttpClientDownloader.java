package downloader;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets Picasso fetch images through a given OkHttp client (and so through its interceptors).
 */
public class OkHttpClientDownloader implements Downloader {
    private final OkHttp3Downloader downloader;

    public OkHttpClientDownloader(OkHttpClient client) {
        downloader = new OkHttp3Downloader(client);
    }

    @NonNull
    @Override
    public Response load(@NonNull Request request) throws IOException {
        return downloader.load(request);
    }

    @Override
    public void shutdown() {
        downloader.shutdown();
    }
}
