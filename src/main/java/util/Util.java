/*
 * Forwards the main-thread assertion to ThreadUtil, which throws on any other thread.
 */
package util;

public final class Util {

    private Util() {
    }

    public static void assertMainThread() {
        ThreadUtil.assertMainThread();
    }
}
