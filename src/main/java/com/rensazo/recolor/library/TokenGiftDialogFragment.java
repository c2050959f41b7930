/*
 * Shows a credit-gift message that closes on its done button or on a touch outside. Sizing in
 * onResume follows the same rule as SubscriptionDialogFragment. Unlike that dialog, the window is
 * always not focusable: the flag is set in both onCreateDialog and onCreateView, and the immersive
 * handling is added for when the dialog shows.
 */
package com.rensazo.recolor.library;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.MuseoTextView;
import com.rensazo.recolor.util.RoundButton;
import com.rensazo.recolor.util.UIHelpers;

public class TokenGiftDialogFragment extends DialogFragment {
    public static final String TAG = "TokenGift";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.full_screen_dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        int w = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        int h = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_height);
        // The width becomes MATCH_PARENT unless the dimension fits with 100 pixels to spare; the
        // height only needs to fit the screen.
        if (w > getResources().getDisplayMetrics().widthPixels - 100) {
            w = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (h > getResources().getDisplayMetrics().heightPixels) {
            h = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getDialog().getWindow().setLayout(w, h);
        getDialog().getWindow().getAttributes().dimAmount = 0.85f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Set before the dialog is shown and never cleared here, so the window stays unable to
        // take focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_token_gift_dialog, container, false);

        getDialog().setTitle(R.string.gift_dlg_title);
        getDialog().setCanceledOnTouchOutside(true);

        RoundButton btn = (RoundButton) v.findViewById(R.id.done);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogFragment.dismiss closes the dialog and removes the fragment.
                dismiss();
            }
        });

        MuseoTextView title = (MuseoTextView) v.findViewById(R.id.gift_title);
        // Sets the description text on the gift_title view, replacing whatever text the layout
        // holds.
        title.setText(R.string.gift_dlg_description);

        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Requests a full-screen, low-profile layout on the dialog's decor view before it shows;
        // the OnShowListener then passes the visible dialog to UIHelpers.setDialogImmersive.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                UIHelpers.setDialogImmersive(getActivity(), getDialog());
            }
        });

        return v;
    }
}
