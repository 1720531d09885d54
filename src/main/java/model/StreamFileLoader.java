/*
 * Combines a stream loader and a file-descriptor loader as one DataLoader of StreamFileData; both
 * loaders are fixed at construction.
 */
package model;

import android.os.ParcelFileDescriptor;

import app.image.DataLoader;

import java.io.InputStream;

public class StreamFileLoader implements DataLoader<StreamFileData> {
  private final DataLoader<ParcelFileDescriptor> fileDescriptorLoader;
  private final DataLoader<InputStream> streamLoader;

  public StreamFileLoader(DataLoader<InputStream> streamLoader, DataLoader<ParcelFileDescriptor> fileDescriptorLoader) {
    this.streamLoader = streamLoader;
    this.fileDescriptorLoader = fileDescriptorLoader;
  }
}
