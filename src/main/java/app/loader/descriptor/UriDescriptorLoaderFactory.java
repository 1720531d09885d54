/*
 * Releasable from Uri to ParcelFileDescriptor whose release holds no resources and does nothing.
 */
package app.loader.descriptor;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import model.Releasable;

public class UriDescriptorLoaderFactory
        implements Releasable<Uri, ParcelFileDescriptor> {

    @Override public void release() {
    }
}
