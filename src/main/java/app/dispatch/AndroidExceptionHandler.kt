/*
 * Forwards coroutine exceptions to the thread's uncaught-exception pre-handler, but only on
 * Android 8.0 and 8.1 (API 26 to 27); on every other API level handleException does nothing. The
 * reflective lookup is cached in _preHandler, so later calls skip reflection.
 */
package app.dispatch

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement as ContextElement
import kotlinx.coroutines.CoroutineExceptionHandler as ExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext

public class AndroidExceptionHandler() : ContextElement(ExceptionHandler), ExceptionHandler {
  /**
   * Holds this as a not-yet-looked-up marker; after the lookup it holds the Method or null.
   */
  @Volatile
  private var _preHandler: Any? = this

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) {
      val preHandler = findPreHandler()?.invoke(null)
      (preHandler as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
    }
  }

  // Looks up the hidden Thread.getUncaughtExceptionPreHandler once and caches the result
  private fun findPreHandler(): Method? {
    val pre = _preHandler
    // A cached null also returns here, so a failed lookup is not retried.
    if (pre !== this) @Suppress("UNCHECKED_CAST") return pre as Method?
    _preHandler = try {
      val preHandler = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
      // Only a public static method is kept, since handleException invokes it with a null
      // receiver.
      if (Modifier.isPublic(preHandler.modifiers) && Modifier.isStatic(preHandler.modifiers)) {
        preHandler
      } else null
    } catch (e: Throwable) { null }
    return _preHandler as Method?
  }
}
