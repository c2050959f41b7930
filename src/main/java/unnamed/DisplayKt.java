/*
 * Screen-size helpers built on Android display metrics. One converts density-independent units to
 * pixels by scaling with the device density. The other reads the current window's pixel size,
 * using window metrics when the platform check reports API 30 or later and the default display's
 * metrics otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.rensazo.recolor.data.settings.SettingsRepoKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class DisplayKt {
    /**
     * Example: at densityDpi 480 the factor is 480 / 160 = 3, so 16 dp becomes 48 px.
     */
    public static final float dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // 160 dpi is the baseline density
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / 160);
    }

    public static final PixelSize getWindowSize(Context context) {
        Display display;
        Intrinsics.checkNotNullParameter(context, "<this>");
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = null;
        Object systemService = context.getApplicationContext().getSystemService("window");
        if (systemService instanceof WindowManager) {
            windowManager = (WindowManager) systemService;
        }
        // The two branches are exclusive: on newer platforms only the window bounds are read, and
        // the default display is never consulted.
        if (SettingsRepoKt.isApi30OrLater()) {
            WindowMetrics windowMetrics = windowManager != null ? windowManager.getCurrentWindowMetrics() : null;
            Rect bounds = windowMetrics != null ? windowMetrics.getBounds() : null;
            if (bounds != null) {
                metrics.heightPixels = bounds.height();
                metrics.widthPixels = bounds.width();
            }
        } else if (windowManager != null && (display = windowManager.getDefaultDisplay()) != null) {
            display.getMetrics(metrics);
        }
        // If no window manager is found, or the bounds come back null, width and height stay as
        // the fresh DisplayMetrics left them.
        return new PixelSize(metrics.widthPixels, metrics.heightPixels);
    }
}
