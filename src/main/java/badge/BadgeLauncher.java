/*
 * Declares a contract to set a component's badge count, possibly throwing ShortcutBadgeException,
 * and list supported launchers.
 */
package badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public interface BadgeLauncher {
    void setBadgeCount(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportedLaunchers();
}
