/*
 * Builds the main-thread dispatcher once, when the object initializes, on an asynchronous Handler
 * for the main Looper. If anything in that construction throws, mainDispatcher is null instead.
 * createHandler picks how to build the async Handler by API level.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

internal object MainDispatcherHolder {
    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper, runAsync: Boolean): Handler {
        if (!runAsync) return Handler(looper)

        // Before Android 9 (API 28) the async Handler constructor is hidden and is
        // reached by reflection; from API 28 on, `Handler.createAsync(Looper)` is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                )
                // The arguments are the looper, no callback and async = true; if the constructor
                // is absent, control falls through to a plain Handler below.
                return ctor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
            }
        } else {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // This is a static method, so the receiver is null; reflection failures here propagate
            // to the caller.
            return createAsyncMethod.invoke(null, looper) as Handler
        }
        return Handler(looper)
    }

    @Suppress("LocalVariableName")
    @JvmField
    val mainDispatcher: HandlerMainDispatcher? = runCatching { ImagePickerHelper(createHandler(Looper.getMainLooper(), true)) }.getOrNull()
}
