/*
 * Binds image requests to a Lifecycle: the manager registers itself as a LifecycleListener so that
 * onStart resumes, onStop pauses and onDestroy clears the requests in its RequestTracker. A
 * connectivity monitor shares that tracker and restarts its requests when the network comes back.
 * load() hands the Uri straight to Glide, and the memory calls forward to the ImageManager
 * singleton.
 */
package app.imageload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import lifecycle.ConnectivityMonitor;
import lifecycle.ConnectivityMonitorFactory;
import lifecycle.Lifecycle;
import lifecycle.LifecycleListener;
import lifecycle.RequestManagerNode;
import lifecycle.RequestTracker;
import util.ThreadUtil;

public class ImageRequestManager implements LifecycleListener {
    private final NoopHelper noopHelper;
    private final Context appContext;
    private final ImageManager imageManager;
    private final RequestManagerNode lifecycleTarget;
    private final RequestTracker requestTracker;
    private final Lifecycle requestOptions;

    public ImageRequestManager(Context context, Lifecycle target, RequestManagerNode factory) {
        this(context, target, factory, new RequestTracker(), new ConnectivityMonitorFactory());
    }

    /**
     * Glide decodes, caches and shows the image.
     */
    public RequestBuilder<Drawable> load(Uri uri) {
        // Glide.with receives the application context, so the request follows the application
        // lifecycle rather than the Lifecycle given to this manager, and nothing here adds it to
        // requestTracker.
        return Glide.with(appContext).load(uri);
    }

    public void clearAll() {
        imageManager.clearMemory();
    }

    public void trimMemory(int level) {
        imageManager.trimMemory(level);
    }

    /**
     * Pause and resume must run on the main thread, the same thread that lifecycle callbacks
     * normally arrive on.
     */
    public void pauseRequests() {
        ThreadUtil.assertMainThread();
        requestTracker.pauseRequests();
    }

    public void resumeRequests() {
        ThreadUtil.assertMainThread();
        requestTracker.resumeRequests();
    }

    @Override
    public void onDestroy() {
        // Drops the tracked requests once the owning lifecycle ends.
        requestTracker.clearRequests();
    }

    @Override
    public void onStart() {
        resumeRequests();
    }

    @Override
    public void onStop() {
        pauseRequests();
    }

    /**
     * Package-private so the tracker and monitor factory can be supplied; the public constructor
     * passes new instances of both.
     */
    ImageRequestManager(Context context, Lifecycle target, RequestManagerNode factory, RequestTracker monitor,
                        ConnectivityMonitorFactory connectivityMonitorFactory) {
        this.appContext = context.getApplicationContext();
        this.requestOptions = target;
        this.lifecycleTarget = factory;
        this.requestTracker = monitor;
        // Builds the ImageManager singleton here if this is the first call in the process.
        this.imageManager = ImageManager.get(context);
        this.noopHelper = new NoopHelper();

        // The listener gets the same tracker that the lifecycle callbacks pause and resume, so
        // regaining the network restarts those same requests.
        final ConnectivityMonitor connectivityMonitor = connectivityMonitorFactory.build(context,
                new NetworkListener(monitor));
        // Off the main thread, adding this manager is posted to the main looper and happens later,
        // while the connectivity monitor below is added at once on the calling thread, so the
        // monitor may be registered first.
        if (ThreadUtil.isOffMainThread()) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.addListener(ImageRequestManager.this);
                }
            });
        } else {
            target.addListener(ImageRequestManager.this);
        }

        target.addListener(connectivityMonitor);
    }

    class NoopHelper {

    }

    private static class NetworkListener implements ConnectivityMonitor.ConnectivityListener {
        private final RequestTracker requestTracker;

        public NetworkListener(RequestTracker requestTracker) {
            this.requestTracker = requestTracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            // Only a reconnect has an effect; losing the network changes nothing.
            if (isConnected) {
                requestTracker.restartRequests();
            }
        }
    }
}
