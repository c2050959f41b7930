/*
 * Groups static helpers that share no state except the font cache, which is guarded by locking its
 * own map. Both time formatters go through one private routine. The colour and number helpers are
 * plain arithmetic on their arguments, and the window and list helpers act only on the views
 * passed in.
 */
package com.rensazo.recolor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.recolor.R;

import java.util.HashMap;

/**
 * Small view helpers shared by the older screens: fonts from assets, relative times, colour
 * shades, immersive windows and the standard toolbar and list setup.
 */
public class UIHelpers {
    public static final String TAG = "UIHelpers";

    /**
     * Typefaces loaded from assets once per name; a font that cannot be loaded gives null (the
     * view keeps its default typeface).
     */
    public static class FontCache {
        /**
         * Keyed by file name under fonts/ in assets; a failed load is stored as null too, so it is
         * never retried.
         */
        private static final HashMap<String, Typeface> fontCache = new HashMap<>();

        public static Typeface getFont(Context context, String name) {
            // Locking the whole lookup means two threads asking for the same font load it only
            // once.
            synchronized (fontCache) {
                if (!fontCache.containsKey(name)) {
                    Typeface tf = null;
                    try {
                        // createFromAsset throws a RuntimeException for a missing or unreadable
                        // file, which is caught below.
                        tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
                    } catch (RuntimeException e) {
                        Log.d(TAG, "font " + name + " not found");
                    }
                    fontCache.put(name, tf);
                }
                return fontCache.get(name);
            }
        }
    }

    /** Distance between a time in milliseconds and now, in words: "5 minutes ago". */
    public static class TimeAgo {
        public static String DateDifference(long time) {
            return format(time, " seconds ago", " minutes ago", " hours ago", " days ago");
        }
    }

    /** The same distance in short form: "5m". */
    public static class TimeAgoShort {
        public static String DateDifference(long time) {
            return format(time, "s", "m", "h", "d");
        }
    }

    private static String format(long time, String s, String m, String h, String d) {
        // abs makes a time in the future read like one in the past. Units are truncated, so 90 s
        // gives 1 minute and 7199 s gives 1 hour, not 2.
        long secs = Math.abs(System.currentTimeMillis() - time) / 1000;
        if (secs < 60) return secs + s;
        if (secs < 60 * 60) return secs / 60 + m;
        if (secs < 24 * 60 * 60) return secs / (60 * 60) + h;
        return secs / (24 * 60 * 60) + d;
    }

    /** Each RGB channel moved percent of the way to black. */
    public static int darkerColor(int color, int percent) {
        // Example: 0xFF804020 at 25 percent gives f = 0.75, so red 128 becomes 96, green 64
        // becomes 48 and blue 32 becomes 24; alpha is kept.
        float f = 1 - percent / 100f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * f), (int) (Color.green(color) * f),
                (int) (Color.blue(color) * f));
    }

    /** Each RGB channel moved percent of the way to white. */
    public static int lighterColor(int color, int percent) {
        float f = percent / 100f;
        // Example: red 100 at 50 percent gives 100 + 155 × 0.5 = 177.5, truncated to 177.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) + (255 - Color.red(color)) * f),
                (int) (Color.green(color) + (255 - Color.green(color)) * f),
                (int) (Color.blue(color) + (255 - Color.blue(color)) * f));
    }

    /** 999 stays "999", 1500 gives "1.5K", 2300000 gives "2.3M". */
    public static String shortNumber(long n) {
        if (n < 1000) return Long.toString(n);
        // Because trim floors, values from 999950 up to 999999 show as 999.9K and never as 1M or
        // 1000.0K.
        if (n < 1000000) return trim(n / 1000.0) + "K";
        return trim(n / 1000000.0) + "M";
    }

    private static String trim(double v) {
        // Flooring to one decimal first stops %.1f from rounding up, so 1.99 gives 1.9 and not
        // 2.0; the US locale keeps the dot that the .0 check looks for.
        String s = String.format(java.util.Locale.US, "%.1f", Math.floor(v * 10) / 10);
        // 1.0 becomes 1, so 1000 shows as 1K.
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /**
     * The LAYOUT flags let content draw under the bars; the sticky flag lets a swipe show the bars
     * briefly without clearing the flags.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** Hides the system bars while the window has focus. */
    public static void setupFullscreen(Window window, boolean hasFocus) {
        // Nothing happens on losing focus; the flags are applied again each time focus returns.
        if (hasFocus) {
            window.getDecorView().setSystemUiVisibility(IMMERSIVE);
        }
    }

    /** Gives a shown dialog the immersive flags of its activity, so the bars stay hidden. */
    public static void setDialogImmersive(Activity activity, Dialog dialog) {
        // Returns quietly on null input or on a dialog that has no window.
        if (activity == null || dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();
        // The activity's flags are copied while the dialog window cannot take focus, and focus is
        // given back right after.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /** The toolbar becomes the activity's action bar, without the default title. */
    public static void setupToolbar(Toolbar toolbar, AppCompatActivity activity) {
        if (toolbar == null) return;
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public static void setupGridRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The column count comes from a resource, so it can differ by screen configuration; values
        // below 1 are raised to 1, because GridLayoutManager rejects a span count under 1.
        int columns = context.getResources().getInteger(R.integer.library_grid_columns);
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, columns)));
        // A null adapter leaves any adapter already set on the view in place.
        if (adapter != null) recyclerView.setAdapter(adapter);
    }

    public static void setupListRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (adapter != null) recyclerView.setAdapter(adapter);
    }
}
