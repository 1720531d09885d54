/*
 * Declares a DataLoader that produces InputStream data and adds no members.
 */
package model;

import app.image.DataLoader;

import java.io.InputStream;

public class InputStreamLoader implements DataLoader<InputStream> {
}
