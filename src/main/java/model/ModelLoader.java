/*
 * Generic interface with two type parameters and no methods.
 */
package model;

public interface ModelLoader<T, Y> {

}
