package display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimensionUtil {

  /**
   * Example: an xdpi of 320 gives a factor of 2, so 10 dp becomes 20 px, rounded to the nearest
   * pixel.
   */
  public static int dpToPx(Context context, int dp) {
    return Math.round(dp * getDensity(context));
  }

  // Horizontal pixel density relative to the 160 dpi baseline.
  private static float getDensity(Context context) {
    return context.getResources()
        .getDisplayMetrics()
        .xdpi / (float) DisplayMetrics.DENSITY_DEFAULT;
  }
}
