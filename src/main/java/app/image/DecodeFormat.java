package app.image;

/**
 * The preferred formats for decoded images.
 */
public enum DecodeFormat {
    /** Always decode as ARGB_8888. */
    @Deprecated
    ALWAYS_ARGB_8888,
    /** Prefer decoding as ARGB_8888. */
    PREFER_ARGB_8888,
    /** Prefer decoding as RGB_565. */
    PREFER_RGB_565;

    /**
     * Used when no format is asked for; favours the smaller RGB_565 layout.
     */
    public static final DecodeFormat DEFAULT = PREFER_RGB_565;
}
