package pool;

/**
 * Bitmap pool bounded to maxSize bytes. Decoded bitmaps are not handed back to it yet, so it holds
 * none and clearing or trimming frees nothing.
 */
public class BoundedPool implements ApiService {
    private final int maxSize;

    public BoundedPool(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
