/*
 * Hosts the coloring screen for the drawing held in Library.mCurrentDrawing, and finishes at once
 * if none is set. It registers itself with Editor as the listener for callbacks from the drawing
 * side. drawingReady fades out the progress view. donePressedCallback and
 * openSubsribtionDialogCallback switch to the UI thread to move on to export or to show the
 * subscription dialog. wakeupCallback asks for a redraw. Back, the home button and the toolbar
 * home item each call save(true) and log an exit with the start time taken in onCreate, while
 * finishing calls save(false) and opens ExportActivity.
 */
package com.rensazo.recolor.editor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.facebook.appevents.AppEventsLogger;
import com.rensazo.recolor.R;
import com.rensazo.recolor.export.ExportActivity;
import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.library.LibraryActivity;
import com.rensazo.recolor.library.SubscriptionDialogFragment;
import com.rensazo.recolor.library.firebase.AnalyticsHelper;
import com.rensazo.recolor.util.PurchaseManager;
import com.rensazo.recolor.util.RecolorActivity;

public class EditorActivity extends RecolorActivity implements Editor.GLUIListener {
    public static final String TAG = "EditorActivity";
    /**
     * Assigned only when onCreate finds a drawing, which is why onPause and wakeupCallback check
     * it for null.
     */
    DrawingView surfaceView;
    /**
     * Wall-clock milliseconds taken when the editor opens, passed with the item to every exit and
     * finish analytics call.
     */
    long mColoringStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no current drawing there is nothing to edit, so the activity returns before any
        // layout, listener or view is set up.
        if (Library.mCurrentDrawing == null) {
            finish();
            return;
        } else {
            setContentView(R.layout.activity_editor);
            // Editor.setListener is a static call, so this activity becomes the target of the
            // callback methods at the end of the class.
            Editor.setListener(this);
            surfaceView = (DrawingView) findViewById(R.id.surfaceView);
            surfaceView.setDrawing();

            mColoringStartTime = System.currentTimeMillis();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (surfaceView != null) {
                // Exceptions from saving are printed and swallowed, so a save failure cannot break
                // the pause.
                surfaceView.saveState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The flags are applied again on each focus gain, for example after a dialog closes,
            // so the editor goes back to full screen.
            surfaceView.setSystemUiVisibility(
                //Hide both the navigation bar and the status bar.
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    @Override
    public void onBackPressed() {
        // Uses the same save(true) and exit log as onClickHome and the toolbar home item, while
        // the done path uses save(false).
        surfaceView.save(true);
        AnalyticsHelper.getInstance().logExitColoring(Library.mCurrentDrawing.mItem, mColoringStartTime);

        super.onBackPressed();
    }

    public void onClickHome(View v) {
        surfaceView.save(true);
        AnalyticsHelper.getInstance().logExitColoring(Library.mCurrentDrawing.mItem, mColoringStartTime);
        finish();
    }

    private void onClickDone() {
        // Done does nothing until the drawing reports itself complete.
        if (surfaceView.isComplete()) {
            surfaceView.save(false);
            AnalyticsHelper.getInstance().logFinishColoring(Library.mCurrentDrawing.mItem, mColoringStartTime);
            Intent photoIntent = new Intent(getApplicationContext(), ExportActivity.class);
            photoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(photoIntent);
            this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            // Logs app events.
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            Bundle bundle = new Bundle();

            // The event is tagged as a photo with the drawing's name as its id and is logged under
            // the name "save".
            bundle.putString("fb_content_type", "photo");
            bundle.putString("fb_content_id", Library.mCurrentDrawing.getName());
            logger.logEvent("save", bundle);

            // Flush sends the queued events immediately, before this screen goes away.
            logger.flush();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            Log.d(TAG, "pressed home");
            // The result of super is ignored, so the home item always reports itself as handled.
            super.onOptionsItemSelected(item);
            surfaceView.save(true);
            AnalyticsHelper.getInstance().logExitColoring(Library.mCurrentDrawing.mItem, mColoringStartTime);
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void showPurchaseDialog() {
        // Create an instance of the dialog fragment and show it
        DialogFragment newFragment = new SubscriptionDialogFragment();

        Bundle bundle = new Bundle();
        // The dialog is opened with token use turned off, the same as in ExportActivity.
        bundle.putBoolean("canUseTokens", false);
        newFragment.setArguments(bundle);

        newFragment.show(getSupportFragmentManager(), "subs");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the in-app purchase request code that ExportActivity also checks.
        if (requestCode == 1001) { // IAB
            LibraryActivity.handleBuyResult(resultCode, data);
            // The new subscription state is handed to Editor through the surface view's event
            // queue, and then a render is requested so the change is drawn.
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    Editor.gluiSetHasSubscription(PurchaseManager.getInstance().hasSubscription());
                }
            });
            surfaceView.requestRender();
        }

    }

    @Override
    public void drawingReady() {
        // View work is posted to the UI thread, so this callback does not depend on which thread
        // calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View progressView = findViewById(R.id.progressView);
                if (progressView != null) {
                    // Fades alpha from 1 to 0 over 500 ms.
                    ObjectAnimator animation = ObjectAnimator.ofFloat(progressView, "alpha", 1f, 0f);
                    animation.setDuration(500);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.start();

                    // The listener is added after start() but is still called at the end, because
                    // the end comes later on the UI thread.
                    animation.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Log.d(TAG, "onAnimationEnd " + animation);
                            // The view is looked up again and null-checked, so an end that arrives
                            // after the view was removed does nothing.
                            View v = findViewById(R.id.progressView);

                            if (v != null)
                                ((ViewGroup) v.getParent()).removeView(v);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                // Set even when the progress view is already gone.
                surfaceView.mDrawingSet = true;
            }
        });
    }

    @Override
    public void donePressedCallback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onClickDone();
            }
        });
    }

    @Override
    public void openSubsribtionDialogCallback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditorActivity.this.showPurchaseDialog();
            }
        });
    }

    @Override
    public void wakeupCallback() {
        // The null check covers the case where surfaceView was never assigned.
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }
}
