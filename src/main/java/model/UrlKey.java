/*
 * Compares URL keys by their cache key text, which is the string form when set and otherwise the
 * URL's toString. equals, hashCode and toString all go through this text.
 */
package model;

import java.net.URL;

public class UrlKey {
  private URL url;
  private String stringUrl;

  public String getCacheKey() {
    return stringUrl != null ? stringUrl : url.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UrlKey) {
      UrlKey other = (UrlKey) o;

      if (getCacheKey().equals(other.getCacheKey())) {
        // Matching cache keys mean the keys are equal.
        return true;
      }
      return false;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return getCacheKey().hashCode();
  }

  @Override
  public String toString() {
    // The key text is followed by a newline.
    return new StringBuilder().append(getCacheKey()).append('\n').toString();
  }
}
