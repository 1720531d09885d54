package app.api

/**
 * Waits for a group of requests, one key each. Once every key is marked done, the listener hears
 * once whether all of them succeeded, and the helper is no longer active.
 * setKeys/addTasks and markFinished/setDone are the two names its callers use.
 */
class HttpWaitHelper {

    fun interface FinishListener {
        fun onFinished(isOk: Boolean)
    }

    private val pending = HashSet<String>()
    private var allOk = true
    private var finished = false
    private var listener: FinishListener? = null

    fun isActive(): Boolean = !finished

    fun isAllDone(): Boolean = finished

    fun addTasks(keys: List<String>) {
        pending.addAll(keys)
    }

    fun setKeys(keys: List<String>) = addTasks(keys)

    fun setOnFinished(finishListener: FinishListener) {
        listener = finishListener
    }

    fun setDone(key: String, isOk: Boolean) {
        if (!pending.remove(key)) return
        allOk = allOk && isOk
        if (pending.isEmpty()) {
            finished = true
            listener?.onFinished(allOk)
        }
    }

    fun markFinished(key: String, isOk: Boolean) = setDone(key, isOk)
}
