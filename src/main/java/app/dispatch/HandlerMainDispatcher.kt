package app.dispatch

import coroutines.Delay
import coroutines.MainDispatcher

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
public sealed class HandlerMainDispatcher : MainDispatcher(), Delay
