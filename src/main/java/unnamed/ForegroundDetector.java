/*
 * Tracks whether the app process is in the foreground from activity lifecycle callbacks. A started
 * activity marks it foreground at once, while a stopped activity re-queries the process
 * importance, since another activity may still be visible. Changes reach onForegroundChanged and
 * the listener only between start() and stop(), and callbacks arrive only after register() is
 * given the Application.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {
    private boolean registered;
    protected boolean foreground;
    private Listener listener;

    /**
     * Unchanged values are ignored, so repeated activity starts never fire duplicate
     * notifications; while unregistered the field still updates, but silently.
     */
    private void updateForeground(boolean isForeground) {
        if (this.foreground != isForeground) {
            this.foreground = isForeground;
            if (this.registered) {
                onForegroundChanged(isForeground);
                Listener listener = this.listener;
                if (listener != null) {
                    listener.onChanged(isForeground);
                }
            }
        }
    }

    private boolean checkForeground() {
        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        return getProcessInfo().importance == 100 || isForegroundOverride();
    }

    /**
     * Callbacks are hooked only when the Application itself is passed; any other Context is
     * silently ignored.
     */
    public void register(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateForeground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        updateForeground(checkForeground());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        return runningAppProcessInfo;
    }

    protected void onForegroundChanged(boolean z) {
    }

    public boolean isForeground() {
        return this.foreground;
    }

    protected boolean isForegroundOverride() {
        return false;
    }

    /**
     * Seeds the state straight from the process and notifies the subclass hook, but not the
     * listener.
     */
    public void start() {
        this.registered = true;
        this.foreground = checkForeground();
        onForegroundChanged(this.foreground);
    }

    /**
     * Clearing the listener means a later start() needs setListener again before the listener
     * hears anything.
     */
    public void stop() {
        this.registered = false;
        this.listener = null;
    }

    public interface Listener {
        void onChanged(boolean z);
    }
}
