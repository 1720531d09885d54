/*
 * Implements Releasable typed on String and InputStream; release does nothing.
 */
package app.loader;

import model.Releasable;

import java.io.InputStream;

public class StringLoaderFactory implements Releasable<String, InputStream> {
   @Override
   public void release() {
   }
}
