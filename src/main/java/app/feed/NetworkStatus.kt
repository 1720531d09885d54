/*
 * Lists the states a feed load reports through NetworkState.
 */
package app.feed

enum class NetworkStatus {
    RUNNING,
    SUCCESS,
    FAILED,
    EMPTY
}
