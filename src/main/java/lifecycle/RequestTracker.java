/*
 * Tracks one request manager's requests and moves them together between paused and running.
 * isPaused remembers the last pause or resume, so restartRequests keeps that state.
 */
package lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.task.Request;

/**
 * Pauses, resumes, restarts and clears the requests of one request manager.
 */
public class RequestTracker {
    /**
     * Weak keys: a request that nothing else references drops out of the set by itself instead of
     * being kept alive here.
     */
    private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    private boolean isPaused;

    public void pauseRequests() {
        isPaused = true;
        for (Request request : requests) {
            if (request.isRunning()) {
                request.pause();
            }
        }
    }

    public void resumeRequests() {
        isPaused = false;
        for (Request request : requests) {
            // Only unfinished, uncancelled requests that are not already running are started, so a
            // running request is not started a second time.
            if (!request.isComplete() && !request.isCancelled() && !request.isRunning()) {
                request.start();
            }
        }
    }

    public void clearRequests() {
        for (Request request : requests) {
            request.clear();
        }
        requests.clear();
    }

    public void restartRequests() {
        for (Request request : requests) {
            // Each pending request is paused first and started again only while the tracker is not
            // paused. Completed or cancelled requests are left alone.
            if (!request.isComplete() && !request.isCancelled()) {
                request.pause();
                if (!isPaused) {
                    request.start();
                }
            }
        }
    }
}
