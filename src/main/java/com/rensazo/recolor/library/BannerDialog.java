/*
 * Full-screen dialog listing the pictures of one library folder over a banner background. showDlg
 * first loads the background bitmap with Ion and only creates and shows the dialog in the load
 * callback. Folder and title travel in the arguments bundle, the bitmap in a field. A static
 * mIsShown flag is set in show and cleared on dismiss or destroy, so a second dialog cannot open
 * while one is up. Picking a picture hands off to LibraryActivity or DrawingDialogFragment and
 * then closes the dialog.
 */
package com.rensazo.recolor.library;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.util.TopCropImageView;
import com.rensazo.recolor.util.UIHelpers;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BannerDialog extends DialogFragment {

    private static final String TAG = "BannerDialog";
    /**
     * Static, so every instance in the process shares it; it is checked before the load and again
     * in show, because several loads can be in flight before any dialog is shown.
     */
    private static boolean mIsShown = false;
    private String mFolder;
    private String mTitle;
    /**
     * Kept outside the arguments bundle, so a dialog the system recreates from saved state has a
     * null background.
     */
    private Bitmap mBackground;

    public static void showDlg(Context ctx, final FragmentManager fm, final String folder, final String title, String background) {

        // Only a check here; the flag itself is set in show, after the load has completed.
        if (!mIsShown) {
            Ion.with(ctx)
                    .load(background)
                    .group("library")
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(final Exception e, final Bitmap bitmap) {
                            // The dialog is shown even when the load failed; the background is
                            // then null. It is skipped once the screen has saved its state.
                            if (fm.isStateSaved() || fm.isDestroyed()) {
                                return;
                            }
                            BannerDialog newFragment = new BannerDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("folder", folder);
                            bundle.putString("title", title);
                            // Passed directly as a field rather than through the bundle; it is
                            // null when the load failed.
                            newFragment.mBackground = bitmap;
                            newFragment.setArguments(bundle);
                            newFragment.show(fm, "");
                        }
                    });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Second guard: drops this show if another dialog was shown while this one's background
        // was loading.
        if (!mIsShown) {
            mIsShown = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The flag is reset in both onDismiss and onDestroy, so it is cleared however the dialog
        // ends.
        mIsShown = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        mIsShown = false;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.drawing_dialog);

        Bundle bundle = getArguments();
        // Without a folder argument there is nothing to list, so the dialog dismisses itself
        // straight away.
        if (bundle != null && bundle.containsKey("folder")) {
            mFolder = bundle.getString("folder");
            mTitle = bundle.getString("title");
        } else {
            dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: full-size window, 0.85 dim behind it, resize for the soft
        // keyboard and a hidden status bar.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getAttributes().dimAmount = 0.85f;
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        // The window starts non-focusable, so it does not take input focus when it opens.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_campaign_dialog, container, false);

        getDialog().setTitle("");
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                // Immersive mode is applied once the dialog is shown
                UIHelpers.setDialogImmersive(getActivity(), getDialog());
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.folder_recycler_view);
        UIHelpers.setupGridRecyclerView(getActivity(), recyclerView, null);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Builds the adapter for mFolder. Each callback hands the picture on first and dismisses
        // only afterwards.
        LibraryItemViewAdapter adapter = new LibraryItemViewAdapter(true, mFolder, new LibraryItemViewAdapter.LibraryItemListener() {
            @Override
            public void startEditing(final LibraryItem item, final boolean newCopy) {
                // The dialog stays open when LibraryActivity reports that editing did not start.
                if (((LibraryActivity) getActivity()).startEditing(item, newCopy)) {
                    dismiss();
                }
            }

            @Override
            public void continueColoring(final Library.ColoredPicture colored) {
                DrawingDialogFragment.show((LibraryActivity) getActivity(), colored, false);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        ((TextView) view.findViewById(R.id.toolbar_title)).setText(mTitle);

        TopCropImageView image = (TopCropImageView) view.findViewById(R.id.bannerimage);
        // mBackground can be null here after a failed load or a recreation, which leaves the image
        // empty.
        image.setImageBitmap(mBackground);

        ImageButton backBtn = (ImageButton) view.findViewById(R.id.toolbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BannerDialog.this.dismiss();
            }
        });

        return view;
    }

}
