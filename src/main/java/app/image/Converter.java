/*
 * Declares an empty generic interface with two type parameters, T and Z.
 */
package app.image;

public interface Converter<T, Z> {}
