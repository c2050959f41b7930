package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts display density into its inverse, the dp size of one pixel.
 */
public abstract class DisplayScaleKt {

  public static final float getDensityScale(final DisplayMetrics metrics) {
    Intrinsics.checkNotNullParameter(metrics, "metrics");
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 10 dp in pixels over 10 gives pixels per dp; at
    // density 2.0 that is 20 / 10 = 2 and the result 0.5.
    return 1f / (TypedValue.applyDimension(1, 10f, metrics) / 10f);
  }
}
