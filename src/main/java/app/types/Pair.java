/*
 * Declares an empty generic interface over two type parameters, with no members.
 */
package app.types;

public interface Pair<T1, T2> {
}
