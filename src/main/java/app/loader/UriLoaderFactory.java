/*
 * Implements Releasable typed on Uri and InputStream; release does nothing.
 */
package app.loader;

import android.net.Uri;

import model.Releasable;

import java.io.InputStream;

public class UriLoaderFactory implements Releasable<Uri, InputStream> {
   @Override
   public void release() {
   }
}
