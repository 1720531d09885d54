/*
 * Lifecycle contract for a task: start, pause and clear it, and query whether it is running,
 * complete or cancelled.
 */
package app.task;

public interface Request {
    void start();
    boolean isComplete();
    void clear();
    boolean isCancelled();
    boolean isRunning();
    void pause();
}
