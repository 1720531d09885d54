package app.text

import android.text.style.ClickableSpan

/**
 * A tappable part of a text; subclasses say what a tap does.
 */
abstract class ClickableTextSpan : ClickableSpan()
