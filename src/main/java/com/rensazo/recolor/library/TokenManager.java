/*
 * Keeps a credit balance and one purchased flag per item key in the private "token"
 * SharedPreferences file, reached through one static instance.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rensazo.recolor.RecolorApplication;

public class TokenManager {
    public static final String TAG = "TokenManager";
    private static final String CREDITS_LEFT_KEY = "creditsLeft";

    static TokenManager singleton = new TokenManager();
    SharedPreferences prefs;

    public static TokenManager getInstance() {
        return singleton;
    }

    public TokenManager() {
        prefs = RecolorApplication.getAppContext().getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public int getCredits() {
        // A balance that was never written reads as 50, so a new install starts with 50 credits.
        int credits = prefs.getInt(CREDITS_LEFT_KEY, 50);
        Log.d(TAG, "getCredits = " + credits);
        return credits;
    }

    public void addCredits(int amount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CREDITS_LEFT_KEY, getCredits() + amount);
        // commit writes synchronously, so a following getCredits call sees the new total.
        editor.commit();
    }

    public boolean buy(String item, int price) {
        Log.d(TAG, "buy " + item);
        int creditsLeft = prefs.getInt(CREDITS_LEFT_KEY, 50);
        boolean success = true;
        // A price equal to the balance succeeds, so 10 credits at price 10 leave 0; on failure
        // nothing is written.
        if (price > creditsLeft) {
            success = false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(CREDITS_LEFT_KEY, creditsLeft - price);
            // The item key itself is stored as a boolean, which isPurchased reads back.
            editor.putBoolean(item, true);
            editor.commit();
        }
        return success;
    }

    public boolean isPurchased(String item) {
        return prefs.getBoolean(item, false);
    }
}
