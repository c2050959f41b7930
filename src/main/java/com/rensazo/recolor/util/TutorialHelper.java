/*
 * Stores tutorial progress as one int under "tutorial" in the private "editor" preferences; the
 * constants name the steps, and an unset value reads as NOT_STARTED.
 */
package com.rensazo.recolor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensazo.recolor.RecolorApplication;

public class TutorialHelper {
    public static final int NOT_STARTED = 0;
    public static final int EDITOR_START = 10;
    public static final int EDITOR_EXPECTING_TOUCH = 11;
    public static final int EDITOR_EXPECTING_PINCH = 12;
    public static final int EDITOR_EXPECTING_DONE = 13;
    public static final int GIFT_DLG = 14;
    public static final int DONE = 19;

    public static void setState(int state) {
        SharedPreferences prefs = RecolorApplication.getAppContext().getSharedPreferences("editor", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("tutorial", state);
        // apply updates the in-memory preferences at once, so getState sees the new value, and
        // writes to disk in the background.
        edit.apply();
    }
    public static int getState() {
        SharedPreferences prefs = RecolorApplication.getAppContext().getSharedPreferences("editor", Context.MODE_PRIVATE);
        return prefs.getInt("tutorial", NOT_STARTED);
    }
}
