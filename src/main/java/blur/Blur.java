/*
 * Builds a blur request as a chain: builder creates one BlurOptions, radius and downsample write
 * into it, with binds a source view, and into blurs that view into an ImageView. The Builder and
 * every Request it creates share the same BlurOptions instance, so radius or downsample calls made
 * after with still change requests already made.
 */
package blur;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import processing.BlurOptions;
import processing.BlurTask;
import processing.Blurrer;

/**
 * Blur class to provide public api interface
 */
public class Blur {
    private static final String TAG = "a";

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private View view;
        private BlurOptions options;

        private int duration = 300;
        private boolean async;

        public Builder(Context context) {
            this.context = context;
            this.view = new View(context);
            this.view.setTag(TAG);
            this.options = new BlurOptions();
        }

        /**
         * async has no setter in this Builder and stays false, so every Request from here takes
         * the synchronous path.
         */
        public Request with(View view) {
            return new Request(context, view, options, async, null);
        }

        public Builder radius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder downsample(int downsample) {
            options.sampling = downsample;
            return this;
        }
    }


    public static class Request {
        private Context context;
        private View view;
        private BlurOptions options;

        private boolean async;

        public Request(Context context, View view, BlurOptions options, boolean async, Callback callback) {
            this.context = context;
            this.view = view;
            this.options = options;
            this.async = async;
        }

        /**
         * The source view's measured size is copied into the shared options before blurring, so
         * the view must already have been measured; a view that has not been measured reports zero
         * width and height.
         */
        public void into(final ImageView imageView) {
            options.width = view.getMeasuredWidth();
            options.height = view.getMeasuredHeight();

            // The async path sets the drawable from BlurTask's callback; the synchronous path
            // wraps Blurrer's bitmap with the context's resources right away.
            if (async) {
                new BlurTask(view, options, new BlurTask.Callback() {
                    @Override
                    public void done(BitmapDrawable bitmapDrawable) {
                        imageView.setImageDrawable(bitmapDrawable);
                    }
                }).execute();
            } else {
                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), Blurrer.blur(view, options)));
            }
        }

        public interface Callback {
        }
    }
}
