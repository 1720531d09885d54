/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.picker;

public final class AttrIds {
    public static final int layoutId = 2130968867;
}
