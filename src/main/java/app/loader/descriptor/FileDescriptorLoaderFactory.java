/*
 * Releasable from File to ParcelFileDescriptor whose release holds no resources and does nothing.
 */
package app.loader.descriptor;

import android.os.ParcelFileDescriptor;

import java.io.File;

import model.Releasable;

public class FileDescriptorLoaderFactory
        implements Releasable<File, ParcelFileDescriptor> {

    @Override public void release() {
    }
}
