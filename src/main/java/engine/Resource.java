/*
 * Sized item that can be recycled; Engine recycles trimmed ones.
 */
package engine;

public interface Resource<Z> {
    int getSize();

    void recycle();
}
