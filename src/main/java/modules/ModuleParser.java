/*
 * Finds the image modules listed in the app's manifest meta-data and creates one instance of each
 * by reflection. It returns them as a new list on each call.
 */
package modules;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ImageModule classes named in the application's manifest meta-data.
 */
public final class ModuleParser {
    /**
     * The meta-data value that marks a key as a module class name.
     */
    private static final String MODULE_VALUE = "ImageModule";
    private final Context context;

    public ModuleParser(Context context) {
        this.context = context;
    }

    public List<ImageModule> parse() {
        List<ImageModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    // A key counts only when its value equals the marker. The key itself must be a
                    // fully qualified class name with an accessible no-argument constructor.
                    if (MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                        // A class that does not implement ImageModule fails this cast with a
                        // ClassCastException, which the catch below does not wrap.
                        modules.add((ImageModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A missing package, a missing class or a failed construction ends the whole parse
            // with an unchecked exception, so no partial list is returned.
            throw new RuntimeException("Unable to parse ImageModule metadata", e);
        }
        // The list is empty when the manifest has no meta-data or no key carries the marker.
        return modules;
    }
}
