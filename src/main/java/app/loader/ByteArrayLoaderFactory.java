/*
 * Implements Releasable typed on byte[] and InputStream; release does nothing.
 */
package app.loader;

import model.Releasable;

import java.io.InputStream;

public class ByteArrayLoaderFactory implements Releasable<byte[], InputStream> {
   @Override
   public void release() {
   }
}
