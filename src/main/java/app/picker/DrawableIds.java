/*
 * Holds one fixed integer resource id as a compile-time constant for the picker.
 */
package app.picker;

public final class DrawableIds {
    public static final int drawableId = 2131231008;
}
