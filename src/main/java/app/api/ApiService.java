package app.api;

/**
 * Pool of reusable bitmaps shared by the image loader's decoders; it frees its memory on request.
 */
public interface ApiService {

    void clearMemory();

    void trimMemory(int level);
}
