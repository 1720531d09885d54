/*
 * Main-thread checks: a thread counts as main only when its looper is the main looper.
 */
package util;

import android.os.Looper;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static boolean isOffMainThread() {
        // A thread with no looper gets null here, which never equals the main looper.
        return Looper.myLooper() != Looper.getMainLooper();
    }

    public static void assertMainThread() {
        if (isOffMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
