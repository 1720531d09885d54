package transcode;

/**
 * Turns wrapped images into drawables; still bitmaps go through the bitmap transcoder.
 */
public class WrapperTranscoder {
    private final BitmapTranscoder bitmapTranscoder;

    public WrapperTranscoder(BitmapTranscoder bitmapTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
    }
}
