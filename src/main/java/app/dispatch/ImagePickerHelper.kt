/*
 * Runs coroutine blocks on a Handler's thread by posting them to it, and carries out delays with
 * postDelayed on the same handler.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Main dispatcher that runs coroutines through a handler. Its immediate form runs them at once when
 * already on the handler's thread.
 */
internal class ImagePickerHelper private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : HandlerMainDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * A non-immediate instance builds one immediate twin on the same handler; the twin returns
     * itself, so the chain stops at two.
     */
    override val immediate: ImagePickerHelper = if (invokeImmediately) this else ImagePickerHelper(handler, true)

    /**
     * The plain form always posts; the immediate form posts only when called off the handler's
     * looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        handler.postDelayed(block, timeMillis)
        // Removing the pending runnable on cancel keeps a cancelled delay from resuming.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
