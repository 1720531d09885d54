/*
 * Holds one fixed integer resource id, named stringId, as a constant.
 */
package app.picker;

public final class ColorIds {
    public static final int stringId = 2131623950;
}
