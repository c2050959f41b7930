/*
 * Runs a picture-import screen that loads an image from the gallery, camera result or a bundled
 * example, lets the user crop it and pick a cleanup effect in a ScannerGLView, then saves the
 * result and finishes with RESULT_OK. The screen moves through an integer mode: initial (0), crop
 * (2) and processing (3). Each goto…Mode method swaps the visible layouts and rewires the toolbar
 * Next button. The GL view reports progress through a listener whose callbacks are posted to the
 * UI thread. Free users are limited to three scans per noon-to-noon window, tracked in the
 * "scanner" SharedPreferences and shown with a per-second countdown.
 */
package com.rensazo.recolor.scanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.library.LibraryActivity;
import com.rensazo.recolor.library.SubscriptionDialogFragment;
import com.rensazo.recolor.util.AssetHelper;
import com.rensazo.recolor.util.EffectSelector;
import com.rensazo.recolor.util.ExifHelper;
import com.rensazo.recolor.util.MuseoTextView;
import com.rensazo.recolor.util.PurchaseManager;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.RoundButton;
import com.rensazo.recolor.util.UIHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ScannerActivity extends RecolorActivity {
    public static final String TAG = "ScannerActivity";

    /**
     * Request codes for the image pickers. onActivityResult routes both to onRequestGalleryResult,
     * and only RC_CAMERA passes fromCamera true.
     */
    public static final int RC_GALLERY = 40001;
    public static final int RC_CAMERA = 40002;
    public static final int NEWPICTURESCANNED = 50001;

    /**
     * Preference keys. SCAN_TIME_KEY holds the time of the last successful scan or reset, and
     * isScanningLocked compares it with now to decide whether a new window has started.
     */
    private static final String SCAN_COUNT_KEY = "scanCount";
    private static final String SCAN_TIME_KEY = "scanTime";

    private static final int INITIAL_MODE = 0;

    private RelativeLayout mMainPage;
    private LinearLayout mScannerPage;
    private RoundButton mOpenFromGalleryBtn;

    private RelativeLayout mCropLayout;
    private RelativeLayout mEffectLayout;
    private ProgressBar mProgressBar;

    private LinearLayout mDescription;

    private ScannerGLView mGlView;

    /**
     * One of INITIAL_MODE (0), INITIAL_MODE + 2 (crop) or INITIAL_MODE + 3 (processing). Back
     * handling and the scanner callbacks branch on it.
     */
    private int mCurrentMode;
    /**
     * Last busy/done flags reported by the GL view in processing mode. scanningBusy compares
     * against them so the UI is refreshed only when one of them changes.
     */
    private boolean mEnableDone;
    private boolean mScanningBusy;

    private MuseoTextView mCounterText;
    private boolean mCountDownRunning;
    /**
     * Hour value shown by the previous countdown tick. -1 means no tick has run yet, so the first
     * tick never triggers a lock re-check.
     */
    private long mPrevHour = -1;

    private EffectSelector.EffectAdapter mEffectAdapter;
    private RecyclerView mEffectRV;
    private ImageButton mUndoBtn;

    private TextView mToolbarNext;
    private TextView mToolbarTitle;

    /**
     * Mode 0 passed to getSharedPreferences is MODE_PRIVATE, so the counters are visible only to
     * this app.
     */
    SharedPreferences mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view used by gotoInitialMode and checkScanLock must be bound before those calls at
        // the end of onCreate, or they would throw NullPointerException.
        setContentView(R.layout.activity_scanner);

        // Toolbar
        RecolorToolbar rcToolbar = (RecolorToolbar)findViewById(R.id.activity_toolbar);
        UIHelpers.setupToolbar(rcToolbar, this);
        rcToolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        mToolbarNext = (TextView)findViewById(R.id.toolbar_next);
        mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);

        mPrefs = RecolorApplication.getAppContext().getSharedPreferences("scanner", 0);

        mGlView = (ScannerGLView) findViewById(R.id.scanner_glview);
        mMainPage = (RelativeLayout) findViewById(R.id.scanner_main_page);
        mScannerPage = (LinearLayout) findViewById(R.id.scanner_scanning_page);
        mOpenFromGalleryBtn = (RoundButton) findViewById(R.id.scanner_lower_button);

        mProgressBar = (ProgressBar) findViewById(R.id.scanner_progressbar);
        mDescription = (LinearLayout) findViewById(R.id.scanner_description_container);
        mCounterText = (MuseoTextView) findViewById(R.id.scanner_counter);

        mUndoBtn = (ImageButton) findViewById(R.id.scanner_undo);

        mCropLayout = (RelativeLayout) findViewById(R.id.scanner_crop_container);
        mEffectLayout = (RelativeLayout) findViewById(R.id.scanner_effect_container);

        mEffectRV = (RecyclerView) findViewById(R.id.scanner_effect_rv);
        mEffectRV.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEffectRV.setLayoutManager(manager);

        gotoInitialMode();

        checkScanLock();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Fullscreen flags are reapplied on every focus change, because dialogs and the picker
        // activities can clear them.
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }

    /**
     * Back from crop or processing returns to the initial page and resets the GL view. Only the
     * initial page closes the activity.
     */
    private void handleBackPressed() {
        if (mCurrentMode == INITIAL_MODE) {
            finish();
        } else {
            gotoInitialMode();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the flag stops the countdown loop: the pending runnable sees false on its next
        // tick and does not repost itself.
        mCountDownRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluated on every resume so that a purchase or a passed noon boundary shows up
        // without recreating the activity.
        checkScanLock();
    }

    /**
     * When locked, shows the countdown and makes the description open the subscription dialog. The
     * mCountDownRunning guard keeps onCreate and onResume from each starting a loop. When
     * unlocked, the counter is hidden and the loop is told to stop.
     */
    private void checkScanLock() {
        if (isScanningLocked()) {
            mCounterText.setVisibility(View.VISIBLE);
            mDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPurchaseDialog();
                }
            });

            // The runnable reposts itself every 1000 ms and updates the text on each tick while
            // the flag stays true. The handler was created on the main thread with the activity,
            // so the ticks run there.
            if (!mCountDownRunning) {
                mCountDownRunning = true;
                // start countdown
                mCountDownHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCountDownRunning) {
                            updateCountdown();
                            mCountDownHandler.postDelayed(this, 1000);
                        }
                    }
                });
            }
        } else {
            mCounterText.setVisibility(View.GONE);
            mCountDownRunning = false;
        }
    }

    /**
     * Initialised when the activity is constructed, before onCreate runs, so it is bound to the
     * main looper.
     */
    private Handler mCountDownHandler = new Handler();

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Computes the time left until the next local noon, the same boundary isScanningLocked uses.
     * Adding 12 hours and then forcing the hour to 12 gives noon today for times before noon and
     * noon tomorrow for times after it. At 09:30:15 this gives 2:29:45, and at 14:00:00 it gives
     * 22:00:00.
     */
    private void updateCountdown() {
        long t = getCurrentTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        cal.add(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long dt = cal.getTimeInMillis() - t;

        long hour = dt / 1000 / 60 / 60;
        mCounterText.setText(MessageFormat.format(getResources().getString(R.string.scanner_counter_format),
                hour, (dt / 1000 / 60 % 60), (dt / 1000 % 60)));

        // The hour value changes once an hour and jumps from 0 to 23 at noon. Re-checking the lock
        // on each change lets the unlock at noon take effect: checkScanLock then hides the counter
        // and stops the loop.
        if (mPrevHour != -1 && mPrevHour != hour) {
            checkScanLock();
        }

        mPrevHour = hour;
    }

    /**
     * Locked only when there is no subscription, at least three scans are recorded, and the last
     * scan time falls in the same noon-to-noon window as now. Both timestamps are mapped to their
     * next noon and compared by year and day of year. For example, a scan at 11:00 and a check at
     * 11:50 both map to noon of the same day. The check also writes: on a new window it resets the
     * count to 0 before answering false.
     */
    private boolean isScanningLocked() {
        boolean ret = true;
        if (PurchaseManager.getInstance().hasSubscription()) {
            ret = false;
        }

        // The count is reset only on this path, after it has reached three.
        if (getScanCount() >= 3) {
            // need to check time
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(getCurrentTime());

            cal1.add(Calendar.HOUR_OF_DAY, 12);
            cal1.set(Calendar.HOUR_OF_DAY, 12);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(mPrefs.getLong(SCAN_TIME_KEY, 0));
            cal2.add(Calendar.HOUR_OF_DAY, 12);
            cal2.set(Calendar.HOUR_OF_DAY, 12);
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            cal2.set(Calendar.MILLISECOND, 0);

            if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR) || cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) {
                // updated day
                resetScanCount();
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    public int getScanCount() {
        // Defaults to 0 when nothing is stored yet, so a fresh install starts unlocked.
        return mPrefs.getInt(SCAN_COUNT_KEY, 0);
    }

    /**
     * Called only from saveScan after both files are written, so failed or abandoned scans are not
     * counted. The timestamp is refreshed so the lock window follows the latest scan.
     */
    private void increaseScanCount() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(SCAN_COUNT_KEY, getScanCount() + 1);
        editor.putLong(SCAN_TIME_KEY, getCurrentTime());
        editor.apply();
    }

    /**
     * Starts a new window. The timestamp is set to now so the next isScanningLocked call sees the
     * current day.
     */
    private void resetScanCount() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(SCAN_COUNT_KEY, 0);
        editor.putLong(SCAN_TIME_KEY, getCurrentTime());
        editor.apply();
    }

    /**
     * canUseTokens false tells SubscriptionDialogFragment to offer only the subscription for
     * unlocking scans. The tag "subs" identifies the fragment in the manager.
     */
    void showPurchaseDialog() {
        DialogFragment newFragment = new SubscriptionDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("canUseTokens", false);
        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "subs");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        switch (requestCode) {
            case RC_GALLERY:
                onRequestGalleryResult(false, resultCode, data);
                break;

            case RC_CAMERA:
                onRequestGalleryResult(true, resultCode, data);
                break;

            // purchase flow result
            case 1001:
                // 1001 is the purchase flow's request code. After the result is processed the lock
                // is re-evaluated, so a new subscription hides the countdown at once.
                LibraryActivity.handleBuyResult(resultCode, data);
                checkScanLock();
                break;
        }
    }

    /**
     * Cancelled or failed picks are ignored and the screen stays as it is. For RESULT_OK the image
     * URI is taken from getData, then from EXTRA_STREAM, and finally from the fixed camera file.
     * Decoding then runs on a LoaderTask so the UI thread is not blocked.
     */
    private void onRequestGalleryResult(boolean fromCamera, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
                Log.d(TAG, "uri=" + uri);

                if (uri == null && data.getExtras() != null) {
                    uri = (Uri) data.getParcelableExtra(Intent.EXTRA_STREAM);
                    Log.d(TAG, "EXTRA_STREAM uri=" + uri);
                }
            }

            if (uri == null) {
                Log.d(TAG, "using static name");
                // try using the static file name
                uri = Uri.fromFile(getCameraFile());
                Log.d(TAG, "hardcoded uri=" + uri);
            }

            LoaderTask task = new LoaderTask();
            task.mUri = uri;
            task.mFromCamera = fromCamera;
            task.execute();
        }
    }

    /**
     * Decodes the chosen URI off the UI thread. mUri and mFromCamera must be set before execute().
     * onPostExecute runs on the UI thread and either starts the crop stage or shows the failure
     * toast.
     */
    public class LoaderTask extends AsyncTask<Void, Void, Bitmap> {
        Uri mUri;
        boolean mFromCamera;

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap;
            try {
                bitmap = download(mUri);
            } catch (IOException e) {
                // An IOException from download is turned into a null result, which onPostExecute
                // reports as a failed scan.
                bitmap = null;
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                startScanner(result, mFromCamera);
            } else {
                showScanningFailedDlg();
            }
        }
    }

    /**
     * A null bitmap, such as an example asset that failed to load, is ignored without a message.
     * The crop layout is shown before scanning starts, so the GL view's first callbacks find the
     * crop controls in place.
     */
    void startScanner(Bitmap bmp, final boolean fromCamera) {
        if (bmp != null) {
            gotoCropMode();
            mGlView.startScanning(bmp, fromCamera, new ScannerGLView.ScannerGLViewListener() {
                @Override
                public void scanningFailed() {
                    showScanningFailedDlg();
                }

                @Override
                public void scanningSuccess(final Bitmap overlayImage, final Bitmap indexImage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both bitmaps are recycled right after saving, whether or not the
                            // save worked, so they must not be used after this point.
                            String saved = saveScan(overlayImage, indexImage);
                            overlayImage.recycle();
                            indexImage.recycle();
                            if (saved == null) {
                                showScanningFailedDlg();
                                return;
                            }

                            Intent resultIntent = new Intent();
                            // Callers receive "ScanOk" true with RESULT_OK. Any failure before
                            // this point returns to the initial page instead of finishing.
                            resultIntent.putExtra("ScanOk", true);
                            setResult(RESULT_OK, resultIntent);

                            finish();
                        }
                    });
                }

                @Override
                public void scanningBusy(final boolean busy, final boolean enableDone) {
                    // Busy/done reports are acted on only in processing mode. Reports during
                    // cropping are dropped, and the cached flags keep their last processing
                    // values.
                    if (mCurrentMode == INITIAL_MODE + 3) {
                        if (mEnableDone != enableDone || mScanningBusy != busy) {
                            mEnableDone = enableDone;
                            mScanningBusy = busy;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateScanningState();
                                }
                            });
                        }
                    }
                }

                @Override
                public void undoStateUpdated(final boolean canUndoMore) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setUndoButtonState(canUndoMore);
                        }
                    });
                }

                // The GL view asks to leave cropping. The mode check keeps repeated requests from
                // rebuilding the effect list and resetting the chosen effect to 0.
                @Override
                public void gotoNextStage() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCurrentMode != INITIAL_MODE + 3) {
                                gotoProcessingMode();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Alpha 0 hides a disabled undo button while it keeps its place in the layout. The isEnabled
     * checks skip redundant view updates when the GL view repeats the same state.
     */
    private void setUndoButtonState(boolean enable) {
        if (enable) {
            if (!mUndoBtn.isEnabled()) {
                mUndoBtn.setAlpha(1.0f);
                mUndoBtn.setEnabled(true);
            }
        } else {
            if (mUndoBtn.isEnabled()) {
                mUndoBtn.setAlpha(0.0f);
                mUndoBtn.setEnabled(false);
            }
        }
    }

    /**
     * Shows the spinner while the GL view is working, and enables Done only when the GL view
     * reports a result can be produced.
     */
    private void updateScanningState() {
        mProgressBar.setVisibility(mScanningBusy ? View.VISIBLE : View.GONE);

        if (mEnableDone) {
            mToolbarNext.setTextColor(getResources().getColor(R.color.white_toolbar_btn));
            mToolbarNext.setEnabled(true);
        } else {
            mToolbarNext.setTextColor(getResources().getColor(R.color.white_toolbar_btn_disabled));
            mToolbarNext.setEnabled(false);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from the GL view's scanningFailed callback as
     * well as from the UI thread. Returning to the initial mode also resets the scanner.
     */
    private void showScanningFailedDlg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ScannerActivity.this, getResources().getString(R.string.scanner_failed), Toast.LENGTH_LONG).show();
                gotoInitialMode();
            }
        });
    }

    /**
     * Resets the GL view, hides the toolbar Next button and shows the start page. The gallery
     * button's listener checks the lock on each click, so a locked user gets the purchase dialog
     * instead of the picker.
     */
    private void gotoInitialMode() {
        mCurrentMode = INITIAL_MODE;

        mGlView.resetScanner();

        mToolbarTitle.setText(R.string.scanner_toolbar_title);
        mToolbarNext.setVisibility(View.GONE);

        mMainPage.setVisibility(View.VISIBLE);
        mScannerPage.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        mCropLayout.setVisibility(View.GONE);
        mEffectLayout.setVisibility(View.GONE);

        mOpenFromGalleryBtn.setStroked(false);
        mOpenFromGalleryBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "gallery");

                if (isScanningLocked()) {
                    showPurchaseDialog();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");

                    Log.d(TAG, "intent " + intent);

                    try {
                        // With no gallery app the failure is only logged and the click has no
                        // visible effect.
                        startActivityForResult(intent, RC_GALLERY);
                    } catch (ActivityNotFoundException ex) {
                        Log.d(TAG, "No activity found that can handle intent " + intent.getAction());
                    }
                }
            }
        });
    }

    /**
     * In crop mode Next is always enabled and asks the GL view to accept the crop. The view then
     * calls gotoNextStage to move on. Undo starts disabled until the GL view reports something to
     * undo.
     */
    private void gotoCropMode() {
        mCurrentMode = INITIAL_MODE + 2;

        mToolbarTitle.setText(R.string.scanner_toolbar_title_crop);
        mToolbarNext.setEnabled(true);
        mToolbarNext.setTextColor(getResources().getColor(R.color.white_toolbar_btn));
        mToolbarNext.setVisibility(View.VISIBLE);
        mToolbarNext.setText(R.string.scanner_next);
        mToolbarNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlView.acceptCrop();
            }
        });

        setUndoButtonState(false);

        mMainPage.setVisibility(View.GONE);
        mScannerPage.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        mCropLayout.setVisibility(View.VISIBLE);
        mEffectLayout.setVisibility(View.GONE);
    }

    /**
     * The adapter position doubles as the scanner type passed to the GL view. The five items added
     * in gotoProcessingMode map to types 0 to 4. Tapping the already selected item does nothing.
     */
    EffectSelector.EffectClickListener mOnEffectClickListener = new EffectSelector.EffectClickListener() {
        @Override
        public void onEffectClicked(int pos, EffectSelector.EffectItem item) {
            if (!mEffectAdapter.isSelected(pos)) {
                mEffectAdapter.selectItem(pos);
                mGlView.setScannerType(pos);
            }
        }
    };

    /**
     * Clears the busy/done cache so Done starts disabled until the GL view reports it can finish.
     * A new adapter is built on every entry, with "Original" (type 0) selected in both the list
     * and the GL view.
     */
    private void gotoProcessingMode() {
        mCurrentMode = INITIAL_MODE + 3;
        mEnableDone = false;
        mScanningBusy = false;

        mToolbarTitle.setText(R.string.scanner_toolbar_title_type);
        mToolbarNext.setVisibility(View.VISIBLE);
        mToolbarNext.setText(R.string.scanner_done);
        mToolbarNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so a second tap cannot start another pass. The
                // result arrives through scanningSuccess or scanningFailed.
                v.setEnabled(false);
                mProgressBar.setVisibility(View.VISIBLE);
                // first run scan
                mGlView.scanningDone();
            }
        });

        mMainPage.setVisibility(View.GONE);
        mScannerPage.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        mCropLayout.setVisibility(View.GONE);
        mEffectLayout.setVisibility(View.VISIBLE);

        ArrayList<EffectSelector.EffectItem> mEffectList = new ArrayList<>();
        mEffectList.add(new EffectSelector.EffectItem("Original", R.drawable.import_original, null));
        mEffectList.add(new EffectSelector.EffectItem("Light", R.drawable.import_light, null));
        mEffectList.add(new EffectSelector.EffectItem("Lighter", R.drawable.import_lighter, null));
        mEffectList.add(new EffectSelector.EffectItem("Dark", R.drawable.import_dark, null));
        mEffectList.add(new EffectSelector.EffectItem("Despecle", R.drawable.import_despeckle, null));
        mEffectAdapter = new EffectSelector.EffectAdapter(mEffectList, mOnEffectClickListener);
        mEffectRV.setAdapter(mEffectAdapter);
        mEffectAdapter.selectItem(0);
        mGlView.setScannerType(0);

        updateScanningState();
    }

    /**
     * Writes the overlay as JPEG at quality 90 and the index image as PNG, which is lossless and
     * ignores the quality value. Both go to files/scan under a shared name "scan" plus the current
     * milliseconds, for example X.jpg and Xidx.png for the same X. Only the overlay file is
     * registered with the Library. Returns that name, or null if any write throws IOException.
     */
    private String saveScan(Bitmap overlayImage, Bitmap indexImage) {
        Log.d(TAG, "saveScan");
        String uuid = "scan" + System.currentTimeMillis();
        try {
            File scanDir = new File(RecolorApplication.getAppContext().getFilesDir(), "scan");
            // mkdirs returns false when the folder already exists. Its result is not needed,
            // because a real failure shows up as an IOException when the streams are opened.
            scanDir.mkdirs();

            Log.d(TAG, "save " + uuid);

            File fileOverlay = new File(scanDir, uuid + ".jpg");
            File fileIndex = new File(scanDir, uuid + "idx.png");
            Log.d(TAG, "save fileOverlay " + fileOverlay);
            Log.d(TAG, "save fileIndex " + fileIndex);

            FileOutputStream fos = new FileOutputStream(fileOverlay);
            overlayImage.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();

            FileOutputStream fosIndex = new FileOutputStream(fileIndex);
            indexImage.compress(Bitmap.CompressFormat.PNG, 0, fosIndex);
            fosIndex.close();

            Library.getInstance().addScannedFileToTagCache(fileOverlay, null, true);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "save failed " + uuid);
            return null;
        }

        increaseScanCount();

        Log.d(TAG, "save " + uuid);
        return uuid;
    }

    /**
     * One fixed path is used both as the fallback URI when the picker returns none and as the
     * scratch copy used to read EXIF orientation in download.
     */
    private File getCameraFile() {
        return new File(RecolorApplication.getShareDir(), "camera.jpg");
    }

    /**
     * Decodes in two passes on two streams, because the first pass consumes the stream. The first
     * pass reads only the dimensions. The second subsamples so the result fits roughly within a
     * 2048-pixel texture. The bitmap is then rotated to match its EXIF orientation.
     * RuntimeExceptions give null and delete the camera scratch file. IOExceptions propagate to
     * LoaderTask.
     */
    Bitmap download(Uri uri) throws IOException {
        Log.d(TAG, "download " + uri);

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            InputStream in;
            in = openInputStream(uri);
            Log.d(TAG, "input " + in);

            // See how big the image is, without loading it into memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            // open again
            in = openInputStream(uri);

            // If it's too big, read it in sub-sampled mode
            int w = options.outWidth;
            int h = options.outHeight;
            final int MAX_TEXTURE = 2048;
            // The larger of the two ratios decides the sample size. For 4096x3072, scale is 2.0,
            // inSampleSize is 2 and the bitmap is 2048x1536. For 1000x800, scale is about 0.49 and
            // ceil gives 1, so the image is loaded at full size.
            float scale = Math.max((float) options.outWidth / MAX_TEXTURE,
                    (float) options.outHeight / MAX_TEXTURE);
            Log.d(TAG, "image " + w + "x" + h + " scale:" + scale);

            // Load the bitmap to memory, sub-sampled to fit the texture size
            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) Math.ceil(scale);
            options.inPurgeable = false;

            bitmap = BitmapFactory.decodeStream(in, null, options);
            Log.d(TAG, "bitmap " + bitmap);
            in.close();

            // see if we need to rotate it
            String filename = getContentFilename(uri);
            File f = getCameraFile();
            if (filename != null && !filename.equals(f.getAbsolutePath())) {
                // copy the image to the camera file and read the orientation from there
                in = openInputStream(uri);
                AssetHelper.copyInputStreamToFile(in, f);
                in.close();
                filename = f.getAbsolutePath();
            }
            if (filename != null) {
                // need to know orientation
                ExifInterface exif = new ExifInterface(filename);

                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                int rotation = ExifHelper.exifToDegrees(orientation);

                if (rotation != 0) {
                    Log.d(TAG, "Need to rotate, exif rotation " + rotation);
                    bitmap = ExifHelper.convertBitmapToCorrectOrientation(bitmap, rotation);
                }
            }

            if (bitmap != null) {
                Log.d(TAG, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + bitmap.getConfig());
            }
        } catch (RuntimeException e) {
            Log.d(TAG,
                    "Failed to open image\n"
                            + e.toString());

            // In case we wrote the file to the sdcard
            getCameraFile().delete();
            // Returning null makes LoaderTask show the failure toast.
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * file: URIs are opened straight from their path. All other schemes go through the
     * ContentResolver. Either branch throws FileNotFoundException when the source cannot be
     * opened.
     */
    private InputStream openInputStream(Uri uri) throws FileNotFoundException {
        Log.d(TAG, "openInputStream " + uri);
        InputStream in;
        if ("file".equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());

        } else {
            in = getContentResolver().openInputStream(uri);
        }

        return in;
    }

    /**
     * For file: URIs this returns the path. For other URIs it queries the MediaStore DATA column.
     * A null URI or a null cursor returns null.
     */
    String getContentFilename(Uri contentUri) throws IOException {
        String filename = null;
        if (contentUri != null) {
            if ("file".equals(contentUri.getScheme())) {
                filename = contentUri.getPath();
            } else {
                String[] proj = {
                        MediaStore.Images.Media.DATA
                };

                Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor == null) {
                    Log.d(TAG, "null cursor");
                } else {
                    // Reads the first row's DATA path; a URI from a provider without that column
                    // or without rows leaves the filename null.
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column_index != -1 && cursor.moveToFirst()) {
                        filename = cursor.getString(column_index);
                    }
                    cursor.close();
                }
            }
        }
        return filename;
    }

    /**
     * Runs the scanner on a bundled sample image without the camera flag. The result passes
     * through the same crop, effect and save flow as a picked image.
     */
    public void onClickExample2(View v) {
        startScanner(AssetHelper.loadBitmap("assets/scan_example2.jpg"), false);
    }

    public void onClickExample3(View v) {
        startScanner(AssetHelper.loadBitmap("assets/scan_example3.jpg"), false);
    }

    /**
     * Undo availability is not tracked here. The GL view reports it back through undoStateUpdated,
     * which updates the button.
     */
    public void onClickScannerUndo(View v) {
        mGlView.undo();
    }

    /**
     * The view's selected state is the eraser on/off flag. It is flipped first, and the new value
     * is passed to the GL view.
     */
    public void onClickScannerEraser(View v) {
        v.setSelected(!v.isSelected());
        mGlView.toggleEraser(v.isSelected());
    }
}
