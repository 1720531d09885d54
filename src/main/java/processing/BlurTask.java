/*
 * Runs Blurrer.blur for one view off the main thread and delivers the bitmap, wrapped as a
 * drawable, to the callback on the main thread. Every task shares one single-thread executor, so
 * blurs run one at a time in submission order.
 */
package processing;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blurs on a background thread and hands the result to the callback on the main thread.
 */
public class BlurTask {
    /**
     * Static, so one worker thread serves all tasks for the life of the process.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final View view;
    private final BlurOptions options;
    private final Callback callback;

    public BlurTask(View view, BlurOptions options, Callback callback) {
        this.view = view;
        this.options = options;
        this.callback = callback;
    }

    public void execute() {
        // Bound to the main looper rather than the caller's, so execute can be called from any
        // thread and the callback still runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Blurrer.blur(view, options);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passing the view's resources gives the drawable the screen's density.
                        callback.done(new BitmapDrawable(view.getResources(), bitmap));
                    }
                });
            }
        });
    }

    public interface Callback {
        void done(BitmapDrawable bitmapDrawable);
    }
}
