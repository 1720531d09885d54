/*
 * Two-type interface whose only operation is release().
 */
package model;

public interface Releasable<T, Y> {

    void release();
}
