package display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimensionUtil {

  /**
   * Example: a logical density of 320 dpi gives a factor of 2, so 10 dp becomes 20 px, rounded to the nearest
   * pixel.
   */
  public static int dpToPx(Context context, int dp) {
    return Math.round(dp * getDensity(context));
  }

  // Logical screen density relative to the 160 dpi baseline.
  private static float getDensity(Context context) {
    return context.getResources()
        .getDisplayMetrics()
        .densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
  }
}
