package engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.Util;

class ResourceRecycler {
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    /**
     * True only while resource.recycle() runs, so a recycle started from inside another one is
     * deferred rather than nested.
     */
    private boolean recycling;

    public void recycle(Resource<?> resource) {
        Util.assertMainThread();
        if (recycling) {
            // already recycling: post to the main looper instead of recursing
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            recycling = true;
            resource.recycle();
            recycling = false;
        }
    }

    private static class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            // Matches the what value 1 posted by recycle; returning false leaves any other
            // message to the handler.
            if (message.what == 1) {
                ((Resource<?>) message.obj).recycle();
                return true;
            }

            return false;
        }
    }
}
