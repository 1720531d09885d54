// Stand-in for the Freshchat SDK's FreshchatConfig (see Freshchat).
package com.freshchat.consumer.sdk;

import androidx.annotation.NonNull;

public class FreshchatConfig {
    final String appId;
    final String appKey;
    private boolean cameraCaptureEnabled;
    private boolean gallerySelectionEnabled;

    public FreshchatConfig(@NonNull String appId, @NonNull String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * Stored but never read here, since the stub has no chat screen; in the SDK it governs
     * attachments in the conversation.
     */
    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        cameraCaptureEnabled = enabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        gallerySelectionEnabled = enabled;
        return this;
    }
}
