package bitmap;

/**
 * Decodes bitmaps from a stream, or from a file descriptor when there is no stream.
 */
public class CombinedBitmapProvider {
    private final StreamBitmapProvider streamProvider;
    private final DescriptorBitmapProvider descriptorProvider;

    public CombinedBitmapProvider(StreamBitmapProvider streamProvider, DescriptorBitmapProvider descriptorProvider) {
        this.streamProvider = streamProvider;
        this.descriptorProvider = descriptorProvider;
    }
}
