package badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows a count on the launcher icon where the launcher supports it.
 */
public final class AppIconBadge {

    private AppIconBadge() {
    }

    public static boolean applyCount(Context context, int badgeCount) {
        return ShortcutBadger.applyCount(context, badgeCount);
    }
}
