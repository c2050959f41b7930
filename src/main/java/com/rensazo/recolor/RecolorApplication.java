/*
 * Process-wide setup and shared helpers. onCreate first stores the application context in a static
 * field, then turns off Ion's Conscrypt middleware, starts the analytics SDK with session
 * tracking, schedules the daily notification alarm and installs an HTTP response cache.
 * getShareDir and isTablet read that stored context, so they only work once onCreate has run. The
 * public constants and flags are fixed at compile time.
 */
package com.rensazo.recolor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class RecolorApplication extends Application {
    public static final String TAG = "RecolorApplication";

    public static final boolean DEBUG_ION = false;
    public static final boolean DEBUG_PUBLISH = false;
    public static final boolean DEBUG_REPORT = false;
    public static final boolean DEBUG_NOTIFICATIONS = false;
    public static final boolean DEBUG_TUTORIAL = false;
    public static final boolean TEST_PURCHASE = false;
    public static final boolean DEBUG_DAILY_REWARD = false;
    public static final boolean DISABLE_SCAN_LOCK = false;

    public static final int MIN_INTERVAL_MILLIS = 60000;
    /**
     * 24 hours is 86,400,000 ms, well inside int range; it is the repeat interval of the daily
     * alarm.
     */
    public static final int DAY_INTERVAL_MILLIS = 1000*60*60*24;

    /**
     * Null until onCreate assigns it; getAppContext returns whatever is stored here.
     */
    private static Context context;

    public static final String mHyprMediateAPIToken = "YOUR_HYPRMEDIATE_API_TOKEN";
    public static String mHyprMediateUserID = "";

    public static final boolean SAMSUNG_BUILD = false;
    public static final boolean RELEASE_BUILD = true;

    public static final int RC_SHARE = 30311;

    @Override
    public void onCreate() {
        super.onCreate();

        RecolorApplication.context = getApplicationContext();
        Ion.getDefault(this).getConscryptMiddleware().enable(false);

        String appToken = "YOUR_ADJUST_APP_TOKEN";

        AdjustConfig config = new AdjustConfig(this, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE); // enable verbose logging
        Adjust.onCreate(config);
        // Forwards resume and pause of every activity to the SDK, so sessions are tracked without
        // code in each activity.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        scheduleNotification();

        try {
            File httpCacheDir = new File(getCacheDir(), "httpcache");
            long httpCacheSize = 50 * 1024 * 1024; // 50 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            // Failure is only logged; the app keeps running without a response cache.
            Log.i(TAG, "HTTP response cache installation failed:" + e);
        }

    }

    /**
     * Runs on every process start; posting is left to NotificationService, which the alarm starts.
     */
    void scheduleNotification() {

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory("android.intent.category.DEFAULT");
        // nothing receives the broadcast: the alarm starts the service that posts the notification
        notificationIntent.setClass(this, NotificationService.class);

        // The same request code and intent yield a matching PendingIntent each time, so
        // AlarmManager replaces the earlier alarm instead of adding a second one; FLAG_IMMUTABLE
        // stops other parties from altering the intent.
        PendingIntent broadcast = PendingIntent.getService(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Adding 12 hours and then forcing the hour to 12 gives the next noon: at 09:30 the sum is
        // 21:30 today, so 12:00 today; at 14:00 it is 02:00 tomorrow, so 12:00 tomorrow; at
        // exactly 12:00 it is midnight, so noon tomorrow.
        cal.add(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // RTC_WAKEUP fires at wall-clock time even if the device sleeps; the service then recurs
        // once a day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                DAY_INTERVAL_MILLIS, broadcast);

        Log.d(TAG, "alarm at " + cal.getTime());
    }


    public static Context getAppContext() {
        return RecolorApplication.context;
    }

    public static void lockPortraitOnPhones(Activity activity)
    {
        // Keeps only the size class. LARGE is 3 and XLARGE 4, so only smaller or undefined sizes
        // (0 to 2) are locked to portrait.
        final int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean tabletSize = size >= 3; // Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (!tabletSize)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static File getShareDir()
    {
        // Tries the external cache first, then /sdcard if it exists, then the internal cache.
        // getExternalCacheDir returns null when external storage is unavailable.
        File cache = RecolorApplication.getAppContext().getExternalCacheDir();
        if (cache == null)
        {
            cache = new File("/sdcard");
            if (!cache.exists())
                cache = null;
        }
        if (cache == null)
        {
            cache = RecolorApplication.getAppContext().getCacheDir(); // fallback
        }
        Log.d(TAG, "getShareDir " + cache);
        return cache;
    }

    public static boolean isTablet() {
        // Comes from a boolean resource, so the answer follows the resource set the system picks
        // for the device configuration.
        return RecolorApplication.getAppContext().getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Inner class, so each instance holds the application; only resume and pause do any work.
     */
    class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
