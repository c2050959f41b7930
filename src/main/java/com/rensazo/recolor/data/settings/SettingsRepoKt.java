/*
 * Holds Android SDK level checks against Build.VERSION.SDK_INT and the factory for the settings
 * repository, which wraps the prefs. Each check is a plain comparison evaluated on every call.
 */
package com.rensazo.recolor.data.settings;

import android.os.Build;

import com.rensazo.recolor.data.prefs.Prefs;

import kotlin.jvm.internal.Intrinsics;
import com.rensazo.recolor.data.settings.SettingsRepo;

public abstract class SettingsRepoKt {
    public static final boolean isApi26OrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static final boolean isApi29OrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static final boolean isApi31OrLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static final boolean isApi33OrLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Delegates to isApi33OrLater, so the two always agree.
     */
    public static final boolean isApi33OrLaterAlias() {
        return isApi33OrLater();
    }

    /**
     * Tests equality, not a minimum: true on level 31 only and false on 32 and above.
     */
    public static final boolean isApi31Exactly() {
        return Build.VERSION.SDK_INT == 31;
    }

    /**
     * Delegates to isApi31OrLater, so unlike isApi31Exactly it is also true above 31.
     */
    public static final boolean isApi31OrLaterAlias() {
        return isApi31OrLater();
    }

    public static final boolean isApi30OrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static final boolean isApi35OrLater() {
        return Build.VERSION.SDK_INT >= 35;
    }

    public static final SettingsRepo createSettingsRepo(Prefs prefs) {
        Intrinsics.checkNotNullParameter(prefs, "<this>");
        return new SettingsRepoImpl(prefs);
    }
}
