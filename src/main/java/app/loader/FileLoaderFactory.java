/*
 * Implements Releasable typed on File and InputStream; release does nothing.
 */
package app.loader;

import model.Releasable;

import java.io.File;
import java.io.InputStream;

public class FileLoaderFactory implements Releasable<File, InputStream> {
   @Override
   public void release() {
   }
}
