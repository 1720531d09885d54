/*
 * Releasable from String to ParcelFileDescriptor whose release does nothing, having nothing to
 * free.
 */
package app.loader.descriptor;

import android.os.ParcelFileDescriptor;

import model.Releasable;

public class StringDescriptorLoaderFactory
        implements Releasable<String, ParcelFileDescriptor> {

    @Override public void release() {
    }
}
