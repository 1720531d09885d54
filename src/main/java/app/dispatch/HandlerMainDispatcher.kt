/*
 * Sealed base for main dispatchers that also implement the internal Delay API, hence the opt-in.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher as MainDispatcher

public sealed class HandlerMainDispatcher : MainDispatcher(), Delay
