/*
 * Implements Releasable typed on Integer and InputStream; release does nothing.
 */
package app.loader;

import model.Releasable;

import java.io.InputStream;

public class IntegerLoaderFactory implements Releasable<Integer, InputStream> {
   @Override
   public void release() {
   }
}
