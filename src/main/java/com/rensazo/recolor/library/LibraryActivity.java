/*
 * Hosts the tabbed picture library. onCreate registers for change broadcasts, binds the purchase
 * manager and loads the library in the background; after that the pager adapter is built and any
 * tab requested early is shown. Tapping a locked picture stores it and opens the subscription
 * dialog, and when a credit unlock comes back through onActivityResult the stored item is started
 * again. Starting a picture replaces the shared Library.mCurrentDrawing, and only the download
 * that belongs to the current drawing may open the editor.
 */
package com.rensazo.recolor.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.rensazo.recolor.R;
import com.rensazo.recolor.editor.EditorActivity;
import com.rensazo.recolor.util.PurchaseManager;
import com.rensazo.recolor.util.RecolorActivity;

/**
 * The older version's home: the library by tag, one page per tag. Opening a picture downloads
 * its layers and starts the editor; a locked picture opens the subscription dialog instead.
 */
public class LibraryActivity extends RecolorActivity {
    public static final String TAG = "LibraryActivity";

    /**
     * Set when editing starts on a fresh copy of a picture: the editor then starts empty and its
     * first save adds a new coloring.
     */
    public static boolean newCopy;

    private LibraryPagerAdapter mPagerAdapter;
    private ViewPager mPager;
    /**
     * Holds a tab requested before the adapter existed or before the tab was found; onPostExecute
     * applies it after loading.
     */
    private String mPendingTab;
    /** The locked item the subscription dialog was opened for, started once it is unlocked. */
    private LibraryItem mPendingItem;

    /**
     * Refreshes the pages on any matching local broadcast; before the library is loaded there is
     * no adapter yet, so it does nothing.
     */
    private final BroadcastReceiver mItemsChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPagerAdapter != null) mPagerAdapter.refresh();
        }
    };

    /**
     * It is static, so it needs no LibraryActivity instance; it only forwards to the
     * PurchaseManager singleton.
     */
    public static void handleBuyResult(int resultCode, Intent data) {
        PurchaseManager.getInstance().onRequestBuyResult(resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        mPager = (ViewPager) findViewById(R.id.library_pager);
        ((MuseoTabLayout) findViewById(R.id.library_tabs)).setupWithViewPager(mPager);

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Only ACTION_VIEW intents whose data uses the itemsChanged scheme match this filter.
        filter.addDataScheme("itemsChanged");
        LocalBroadcastManager.getInstance(this).registerReceiver(mItemsChanged, filter);
        // Paired with unbind in onDestroy, just as the receiver registration is paired with its
        // unregister.
        PurchaseManager.getInstance().bind();
        new LoadLibraryTask().execute();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemsChanged);
        PurchaseManager.getInstance().unbind();
        super.onDestroy();
    }

    /** The library is read (web, cache or assets) off the main thread, then paged by tag. */
    private class LoadLibraryTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Both calls run for their side effect of loading the library off the main thread;
                // the returned values are discarded.
                Library.getInstance().getTagPriorityList();
                Library.getInstance().getLibraryItemsByTag(Library.FREE_TAG);
                return true;
            } catch (RuntimeException e) {
                // Only RuntimeException is caught; the user then sees a retry message instead of
                // an empty pager.
                Log.e(TAG, "library not available", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            // The activity may have closed during the load, and in that case no views or fragments
            // are touched.
            if (isFinishing()) return;
            if (!loaded) {
                Toast.makeText(LibraryActivity.this, R.string.main_try_again, Toast.LENGTH_LONG).show();
                return;
            }
            mPagerAdapter = new LibraryPagerAdapter(getSupportFragmentManager());
            mPager.setAdapter(mPagerAdapter);
            mPagerAdapter.refresh();
            // Applies a gotoTab call made while loading; an unknown tab name stays pending.
            if (mPendingTab != null) gotoTab(mPendingTab);
        }
    }

    /** Shows the page whose title is the given tag name; remembered until the library is loaded. */
    public void gotoTab(String tab) {
        mPendingTab = tab;
        if (mPagerAdapter == null) return;
        // The position of the page titled tab, negative when there is none; mPendingTab is cleared
        // only on a match.
        int pos = mPagerAdapter.getItemPosByName(tab);
        if (pos >= 0) {
            mPager.setCurrentItem(pos);
            mPendingTab = null;
        }
    }

    /**
     * Opens the editor on the item (newCopy: on a fresh copy of it). False when it is locked: the
     * subscription dialog is shown instead.
     */
    public boolean startEditing(LibraryItem item, boolean newCopy) {
        // Free items and subscribers go straight to the download; everyone else gets the dialog
        // and a false result.
        if (!item.isFree() && !PurchaseManager.getInstance().hasSubscription()) {
            mPendingItem = item;
            SubscriptionDialogFragment dialog = new SubscriptionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("canUseTokens", true);
            bundle.putString("item", item.getName());
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "subs");
            return false;
        }
        LibraryActivity.newCopy = newCopy;
        // Only one drawing downloads at a time, so the previous one is cancelled before it is
        // replaced.
        if (Library.mCurrentDrawing != null) Library.mCurrentDrawing.cancelDownload(this);
        final Library.Drawing drawing = new Library.Drawing();
        drawing.mItem = item;
        Library.mCurrentDrawing = drawing;
        drawing.download(this, new Library.Drawing.OnDownloadCompletedListener() {
            @Override
            public void onCompleted() {
                // A late callback from a replaced drawing, or one that arrives after the activity
                // closed, does not open the editor.
                if (Library.mCurrentDrawing == drawing && !isFinishing()) {
                    startActivity(new Intent(LibraryActivity.this, EditorActivity.class));
                }
            }

            @Override
            public void onFailed(String error) {
                // mCurrentDrawing stays: the other layers' downloads still report into it
                Toast.makeText(LibraryActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
        return true;
    }

    /** Lets friends find the app: its store page through the share chooser. */
    public void shareTokenLink(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.share_dialog_title)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A purchase may change which items are locked, so the pages are refreshed.
        if (requestCode == PurchaseManager.RC_BUY) {
            handleBuyResult(resultCode, data);
            if (mPagerAdapter != null) mPagerAdapter.refresh();
        } else if (requestCode == SubscriptionDialogFragment.RC_TOKEN_UNLOCK && resultCode == Activity.RESULT_OK) {
            // bought with credits: the item is free now
            LibraryItem item = mPendingItem;
            // Cleared before startEditing, which sets it again if the item is still locked.
            mPendingItem = null;
            if (mPagerAdapter != null) mPagerAdapter.refresh();
            if (item != null) startEditing(item, false);
        }
    }
}
