/*
 * Re-exposes FileUtilsBase's readability check as a public static method.
 */
package io.files;

import java.io.File;

public final class FileChecks extends FileUtilsBase {

    public static boolean isReadable(File file) { return FileUtilsBase.isReadable(file); }
}
