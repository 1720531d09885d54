package target;

import request.Target;

/**
 * @param <Z> The type of resource this target will receive.
 */
public abstract class BaseTarget<Z> implements Target {
}
