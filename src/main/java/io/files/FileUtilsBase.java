/*
 * Treats a file as readable only if it is non-null, a regular file rather than a directory, and
 * readable by this process.
 */
package io.files;

import java.io.File;

public class FileUtilsBase {

    public static boolean isReadable(File file) {
        return file != null && file.isFile() && file.canRead();
    }
}
