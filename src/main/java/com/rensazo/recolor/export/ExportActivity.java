/*
 * Shows the finished drawing with a chosen effect ("look") and filter, then saves and shares the
 * result. onCreate loads two JSON arrays from assets and builds two horizontal pick lists from
 * them with updateEffectList. It then applies the first look. A tap on a list item reshuffles the
 * selected look, opens the subscription dialog for a premium item, or selects and applies the
 * item, using the item's user data as its index in the JSON array. The toolbar's next button sends
 * the image to share: the render is saved as an 800x800 thumbnail, then given a watermark, written
 * to recolor.jpg and passed to ShareActivity.
 */
package com.rensazo.recolor.export;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.library.LibraryActivity;
import com.rensazo.recolor.library.SubscriptionDialogFragment;
import com.rensazo.recolor.library.firebase.AnalyticsHelper;
import com.rensazo.recolor.util.EffectSelector;
import com.rensazo.recolor.util.LockableScrollView;
import com.rensazo.recolor.util.MuseoButton;
import com.rensazo.recolor.util.PurchaseManager;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ExportActivity extends RecolorActivity {
    public static final String TAG = "ExportActivity";

    private RecyclerView mEffectRV;
    private EffectSelector.EffectAdapter mEffectAdapter;
    private RecyclerView mFilterRV;
    private EffectSelector.EffectAdapter mFilterAdapter;
    /**
     * Loaded once in onCreate. Each item's mUserData indexes into these arrays, so the arrays and
     * the lists built from them must stay in step.
     */
    private JsonArray mLookArray;
    private JsonArray mLutsArray;
    /**
     * Holds both lists stacked, with user scrolling turned off. The two buttons jump to the top
     * for effects and to the bottom for filters.
     */
    private LockableScrollView mEffectScroll;
    private MuseoButton mFiltersBtn;
    private MuseoButton mEffectsBtn;
    private ExportView mExportView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the editor, this screen sets its layout before checking for a drawing.
        setContentView(R.layout.activity_export);
        if (Library.mCurrentDrawing == null) {
            finish();
            return;
        } else {
            // 3D drawings read look3d.json and all other drawings read look.json.
            mLookArray = lookArray(Library.mCurrentDrawing.mItem.is3D());
            mLutsArray = lutsArray();
            mEffectRV = (RecyclerView) findViewById(R.id.effect_rv);
            mEffectRV.setHasFixedSize(true);
            LinearLayoutManager mEffectLayoutManager = new LinearLayoutManager(this);
            mEffectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mEffectRV.setLayoutManager(mEffectLayoutManager);
            OverScrollDecoratorHelper.setUpOverScroll(mEffectRV, 1);

            mFilterRV = (RecyclerView) findViewById(R.id.filter_rv);
            mFilterRV.setHasFixedSize(true);
            LinearLayoutManager mFilterLayoutManager = new LinearLayoutManager(this);
            mFilterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mFilterRV.setLayoutManager(mFilterLayoutManager);
            OverScrollDecoratorHelper.setUpOverScroll(mFilterRV, 1);

            mEffectScroll = (LockableScrollView) findViewById(R.id.effect_scrollview);
            mEffectScroll.setScrollingEnabled(false);

            mFiltersBtn = (MuseoButton) findViewById(R.id.export_filters_btn);
            // 3D drawings get a greyed-out filter button with no click listener, so the filter
            // list cannot be reached even though it is still built.
            if (Library.mCurrentDrawing.mItem.is3D()) {
                mFiltersBtn.setEnabled(false);
                mFiltersBtn.setTextColor(0xFF7F7F7F);

            } else {
                mFiltersBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEffectScroll.fullScroll(View.FOCUS_DOWN);
                        mFiltersBtn.setBackgroundResource(R.drawable.rounded_blue_btn);
                        mFiltersBtn.setTextColor(0xFFFFFFFF);
                        mEffectsBtn.setBackground(null);
                        mEffectsBtn.setTextColor(0xFF000000);
                    }
                });

            }

            mEffectsBtn = (MuseoButton) findViewById(R.id.export_effects_btn);
            mEffectsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEffectScroll.fullScroll(View.FOCUS_UP);
                    mFiltersBtn.setBackground(null);
                    mFiltersBtn.setTextColor(0xFF000000);
                    mEffectsBtn.setBackgroundResource(R.drawable.rounded_blue_btn);
                    mEffectsBtn.setTextColor(0xFFFFFFFF);
                }
            });

            // Must run after both RecyclerViews are assigned, because it sets adapters on them. It
            // creates mEffectAdapter, which the next lines use.
            updateEffectList();

            mExportView = (ExportView) findViewById(R.id.export_view);
            // The first entry of the look array is applied, and list row 0 is marked selected.
            JsonObject look = mLookArray.get(0).getAsJsonObject();

            mExportView.setLook(look);
            mEffectAdapter.selectItem(0);

            Log.d(TAG, look.toString());
            // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
            // default colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int color = getResources().getColor(R.color.finalize_background);
                getWindow().setStatusBarColor(color);
            }
            RecolorToolbar toolbar = (RecolorToolbar) findViewById(R.id.activity_toolbar);
            UIHelpers.setupToolbar(toolbar, this);
            toolbar.setOnNextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A premium look that is still selected blocks sharing and shows the purchase
                    // dialog instead.
                    EffectSelector.EffectItem item = mEffectAdapter.getSelectedItem();
                    if (item != null && item.mIsPremium) {
                        showPurchaseDialog();
                    } else
                        sendToShare();
                }
            });

            toolbar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    EffectSelector.EffectClickListener mOnEffectClickListener = new EffectSelector.EffectClickListener() {
        @Override
        public void onEffectClicked(int pos, EffectSelector.EffectItem item) {
            // Tapping the look that is already selected reshuffles it instead of selecting it
            // again.
            if (mEffectAdapter.isSelected(pos)) {
                if (mExportView != null) {
                    mExportView.shuffleEffect();
                }
            } else if (item.mIsPremium) {
                showPurchaseDialog();
            } else {
                mEffectAdapter.selectItem(pos);


                // mUserData is the boxed JSON index set in createEffectItem, not the list
                // position. The two differ when entries are skipped: if array entry 1 is debug,
                // list position 1 holds index 2.
                JsonObject look = mLookArray.get((Integer) item.mUserData).getAsJsonObject();
                if (mExportView != null) {
                    mExportView.setLook(look);
                }
            }
        }
    };

    EffectSelector.EffectClickListener mOnFilterClickListener = new EffectSelector.EffectClickListener() {
        @Override
        public void onEffectClicked(int pos, EffectSelector.EffectItem item) {
            // Tapping the filter that is already selected does nothing, because filters have no
            // shuffle.
            if (!mFilterAdapter.isSelected(pos)) {

                if (item.mIsPremium) {
                    showPurchaseDialog();
                } else {
                    mFilterAdapter.selectItem(pos);
                    JsonObject lut = mLutsArray.get((Integer) item.mUserData).getAsJsonObject();
                    if (mExportView != null) {
                        mExportView.setLut(lut);
                    }
                }
            }
        }
    };


    @NonNull
    private EffectSelector.EffectItem createEffectItem(JsonObject effectObj, int idx, boolean hasSubscription) {
        String name = effectObj.get("title").getAsString();
        // Lowercasing with Locale.ENGLISH keeps the resource name the same under every device
        // locale, for example a Turkish one, where the default rules change how "I" is lowercased.
        String iconName = effectObj.get("icon").getAsString().toLowerCase(Locale.ENGLISH);
        boolean isPremium = false;
        // An item is locked only for users without a subscription and only when "premium" is true,
        // so subscribers see every item unlocked.
        if (!hasSubscription && effectObj.has("premium")) {
            JsonElement premium = effectObj.get("premium");
            if (premium.getAsBoolean()) {
                isPremium = true;
            }
        }

        // getIdentifier returns 0 for an unknown name, and the "effect_plain" drawable is then
        // used instead.
        int iconRes = getResources().getIdentifier(iconName, "drawable", getPackageName());
        if (iconRes <= 0) {
            Log.e(TAG, "Icon " + iconName + " not found");
            iconRes = getResources().getIdentifier("effect_plain", "drawable", getPackageName());
        }

        EffectSelector.EffectItem effectItem = new EffectSelector.EffectItem(
            name,
            iconRes,
            idx
        );
        effectItem.mIsPremium = isPremium;
        return effectItem;
    }

    private void updateEffectList() {
        boolean hasSubscription = PurchaseManager.getInstance().hasSubscription();
        // When the lists are rebuilt, for example after a purchase, the previous selections are
        // kept. A negative index, meaning nothing is selected, becomes 0.
        int prevSelectedEffectIdx = 0;
        int prevSelectedFilterIdx = 0;
        // On the first call from onCreate there are no adapters yet, so both selections start at
        // 0.
        if(mEffectAdapter != null){
            prevSelectedEffectIdx = mEffectAdapter.getSelectedItemIndex();
            if(prevSelectedEffectIdx < 0) {
                prevSelectedEffectIdx = 0;
            }
            prevSelectedFilterIdx = mFilterAdapter.getSelectedItemIndex();
            if(prevSelectedFilterIdx < 0) {
                prevSelectedFilterIdx = 0;
            }
        }

        ArrayList<EffectSelector.EffectItem> itemList = new ArrayList<>();
        int idx = 0;
        for (JsonElement o : mLookArray) {
            JsonObject effectObj = o.getAsJsonObject();
            JsonElement eType = effectObj.get("type");
            // Debug entries are skipped, but idx still advances so it always equals the entry's
            // array position.
            if (effectObj.has("debug")) {
                JsonElement debugElem = effectObj.get("debug");
                if (debugElem.getAsBoolean()) {
                    idx++;
                    continue;
                }
            }
            // Entries of type "video" are left out, and an entry with no type counts as non-video.
            // For example, [plain, debug, video, sepia] gives items plain(0) and sepia(3).
            if(eType == null || !"video".equals(eType.getAsString())) // skip all the video effects
               itemList.add(createEffectItem(effectObj, idx, hasSubscription));
            idx++;
        }
        ArrayList<EffectSelector.EffectItem> filterItems = new ArrayList<>();
        idx = 0;
        for (JsonElement o : mLutsArray) {
            JsonObject effectObj = o.getAsJsonObject();
            if (effectObj.has("debug")) {
                JsonElement debugElem = effectObj.get("debug");
                if (debugElem.getAsBoolean()) {
                    idx++;
                    continue;
                }
            }
            filterItems.add(createEffectItem(effectObj, idx, hasSubscription));

            idx++;
        }
        // New adapters replace the old ones, and the saved selections are applied as list
        // positions.
        mEffectAdapter = new EffectSelector.EffectAdapter(itemList, mOnEffectClickListener);
        mEffectRV.setAdapter(mEffectAdapter);
        mEffectAdapter.selectItem(prevSelectedEffectIdx);
        mFilterAdapter = new EffectSelector.EffectAdapter(filterItems, mOnFilterClickListener);
        mFilterRV.setAdapter(mFilterAdapter);
        mFilterAdapter.selectItem(prevSelectedFilterIdx);
    }

    private void showPurchaseDialog() {
        // Create an instance of the dialog fragment and show it
        DialogFragment newFragment = new SubscriptionDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("canUseTokens", false);
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "subs");
    }

    /**
     * Returns null if the asset cannot be opened or read.
     */
    private static JsonArray lookArray(boolean is3d) {
        JsonArray array = null;
        try {
            Reader i;
            if (is3d) {
                i = new BufferedReader(new InputStreamReader(RecolorApplication.getAppContext().getAssets().open("assets/look3d.json")));
            } else {
                i = new BufferedReader(new InputStreamReader(RecolorApplication.getAppContext().getAssets().open("assets/look.json")));
            }

            Gson gson = new Gson();
            JsonElement element = gson.fromJson(i, JsonElement.class);
            array = element.getAsJsonArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return array;
    }

    private static JsonArray lutsArray() {
        JsonArray array = null;
        try {
            Reader i = new BufferedReader(new InputStreamReader(RecolorApplication.getAppContext().getAssets().open("assets/luts.json")));
            Gson gson = new Gson();
            JsonElement element = gson.fromJson(i, JsonElement.class);
            array = element.getAsJsonArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30311 is the share request code. The share event is logged only for RESULT_OK while a
        // drawing is still current.
        if (requestCode == 30311) {
            if (resultCode == Activity.RESULT_OK) {
                if (Library.mCurrentDrawing == null) return;

                // Logs app events.
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                Bundle bundle = new Bundle();

                bundle.putString("fb_content_type", "photo");
                bundle.putString("fb_content_id", Library.mCurrentDrawing.getName());
                bundle.putString("method", "");
                logger.logEvent("share", bundle);

                logger.flush();
            }
        }
        // After a purchase the lists are rebuilt, so the premium locks follow the new subscription
        // state.
        if (requestCode == 1001) { // IAB
            LibraryActivity.handleBuyResult(resultCode, data);
            updateEffectList();
        }
    }

    public void sendToShare() {

        File shareFile = new File(RecolorApplication.getShareDir(), "recolor.jpg");
        // The previous share image is deleted first, so an old picture is not left behind if the
        // new write fails.
        shareFile.delete();

        if (mExportView != null) {
            Bitmap bmp = mExportView.renderFinal();
            try {
                if (Library.mCurrentDrawing != null) {
                    // The image is scaled to a fixed 800x800 whatever its aspect. It is written at
                    // quality 65 in a format chosen from the thumbnail file's extension.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bmp, 800, 800, true);
                    File thumbFile = Library.mCurrentDrawing.mItem.getColored().getThumbFile();
                    FileOutputStream fos = new FileOutputStream(thumbFile);
                    Bitmap.CompressFormat cf = guessCompressFormat(thumbFile);
                    thumbBitmap.compress(cf, 65, fos);
                    fos.close();
                    thumbBitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The thumbnail is written before renderWatermark is applied to bmp, and the share
            // file is written after it.
            mExportView.renderWatermark(bmp);

            try {
                FileOutputStream fos = new FileOutputStream(shareFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The name of the selected look is logged and passed on, or left empty if nothing is
            // selected.
            EffectSelector.EffectItem item = mEffectAdapter.getSelectedItem();

            String effectName = "";
            if(item != null) {
                effectName = item.mText;
            }
            AnalyticsHelper.getInstance().logShareChooseEffect(effectName);

            Intent photoIntent = new Intent(this, ShareActivity.class);
            photoIntent.putExtra("path", shareFile.getAbsolutePath());
            photoIntent.putExtra("effectName", effectName);
            startActivity(photoIntent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @NonNull
    public Bitmap.CompressFormat guessCompressFormat(File thumbFile) {
        Bitmap.CompressFormat cf = Bitmap.CompressFormat.JPEG;
        if (thumbFile.getName().endsWith(".webp")) {
            cf = Bitmap.CompressFormat.WEBP;
        }
        if (thumbFile.getName().endsWith(".png")) {
            cf = Bitmap.CompressFormat.PNG;
        }
        return cf;
    }
}
