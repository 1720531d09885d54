/*
 * Builds network monitors that are broadcast receivers, registered on the application context
 * between onStart and onStop. Each connectivity broadcast re-reads the active network. The
 * listener is called only when the connected state differs from the last one seen, so repeated
 * broadcasts with no change stay silent.
 */
package lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityMonitorFactory {

    public ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        return new NetworkMonitor(context.getApplicationContext(), listener);
    }

    /**
     * Tells the listener when the connection comes or goes, from start until stop.
     */
    private static class NetworkMonitor extends BroadcastReceiver implements ConnectivityMonitor {
        private final Context context;
        private final ConnectivityListener listener;
        private boolean isConnected;
        private boolean isRegistered;

        NetworkMonitor(Context context, ConnectivityListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isConnected();
            if (wasConnected != isConnected) {
                listener.onConnectivityChanged(isConnected);
            }
        }

        private boolean isConnected() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Having no active network counts as disconnected.
            return info != null && info.isConnected();
        }

        @Override
        public void onStart() {
            // The flag makes repeated onStart or onStop calls harmless; unregistering a receiver
            // that is not registered would throw.
            if (!isRegistered) {
                // Sampled before registering, so the sticky broadcast delivered on registration is
                // not reported as a change when nothing changed.
                isConnected = isConnected();
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                isRegistered = true;
            }
        }

        @Override
        public void onStop() {
            if (isRegistered) {
                context.unregisterReceiver(this);
                isRegistered = false;
            }
        }

        @Override
        public void onDestroy() {
        }
    }
}
