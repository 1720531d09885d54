/*
 * Implements Releasable typed on URL and InputStream; release does nothing.
 */
package app.loader;

import model.Releasable;

import java.io.InputStream;
import java.net.URL;

public class UrlLoaderFactory implements Releasable<URL, InputStream> {
   @Override
   public void release() {
   }
}
