/*
 * Declares a BaseProvider specialization whose provided values are engine Resource wrappers of T.
 */
package app.image;

import engine.Resource;

public interface Provider<T> extends BaseProvider<Resource<T>> {}
