/*
 * Describes a feed's load state as a status plus an optional error message. Construction goes
 * through the companion: success and empty return shared instances, while failed makes a new one
 * that carries its message. Equality and hashing use both status and message, so two failures with
 * the same text are equal.
 */
package app.feed

class NetworkState private constructor(val status: NetworkStatus, private val msg: String? = null) {

    companion object FACTORY {
        private val success = NetworkState(NetworkStatus.SUCCESS)
        private val running = NetworkState(NetworkStatus.RUNNING)
        private val empty = NetworkState(NetworkStatus.EMPTY)

        fun failed(msg: String?): NetworkState {
            return NetworkState(NetworkStatus.FAILED, msg)
        }

        fun empty(): NetworkState {
            return empty
        }

        fun success(): NetworkState {
            return success
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkState) return false
        if (status != other.status) return false
        if (msg != other.msg) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkState(status=$status, msg=$msg)"
    }
}
