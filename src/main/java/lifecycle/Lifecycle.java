package lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The application's lifecycle: it is started for as long as the process lives, so each listener
 * is started as soon as it is added.
 */
public class Lifecycle {
    private final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        listener.onStart();
    }
}
