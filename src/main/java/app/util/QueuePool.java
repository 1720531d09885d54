/*
 * Makes new ArrayDeque queues; size sets the starting capacity, not a limit.
 */
package app.util;

import java.util.ArrayDeque;
import java.util.Queue;

public final class QueuePool {

    private QueuePool() {
    }

    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
