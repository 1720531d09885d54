package lifecycle;

/**
 * Watches the network while its lifecycle is started.
 */
public interface ConnectivityMonitor extends LifecycleListener {

    interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
