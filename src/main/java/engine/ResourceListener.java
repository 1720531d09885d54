/*
 * Memberless listener; Engine implements it and hands itself to ExecutorPools.
 */
package engine;

interface ResourceListener {
}
