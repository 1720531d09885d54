/*
 * Re-exports three view ids from the generated R class as constants for this package.
 */
package app.ids;

public final class ResourceIds {
    public static final int buttonId = com.miraro.cellwine.R.id.btn_album_ok;

    public static final int containerId = com.miraro.cellwine.R.id.container;

    public static final int rootId = com.miraro.cellwine.R.id.root_view;

}
