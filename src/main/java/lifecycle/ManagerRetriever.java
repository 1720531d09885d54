/*
 * Keeps one process-wide ImageRequestManager. It is built lazily on the first forContext call and
 * returned for every later call, whatever context that call passes.
 */
package lifecycle;

import android.content.Context;

import app.imageload.ImageRequestManager;

/**
 * Hands out the request manager for a context. Requests follow the application's lifecycle.
 */
public class ManagerRetriever {
    private static final ManagerRetriever INSTANCE = new ManagerRetriever();

    private volatile ImageRequestManager applicationManager;

    public static ManagerRetriever get() {
        return INSTANCE;
    }

    public ImageRequestManager forContext(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the second check inside the lock stops two racing threads from both
        // building one.
        if (applicationManager == null) {
            synchronized (this) {
                if (applicationManager == null) {
                    // Built from the application context, so the manager is not bound to the
                    // screen of whichever caller came first.
                    applicationManager = new ImageRequestManager(context.getApplicationContext(),
                            new Lifecycle(), new RequestManagerNode());
                }
            }
        }
        return applicationManager;
    }
}
