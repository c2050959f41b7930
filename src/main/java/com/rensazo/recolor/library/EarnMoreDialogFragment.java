/*
 * Shows the user's current credit count from TokenManager in a full-screen, title-less dialog with
 * a share button. Each onResume sizes the window from two dimension resources, refreshes the title
 * and wires the button to the host activity's shareTokenLink before dismissing.
 */
package com.rensazo.recolor.library;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rensazo.recolor.R;

import java.text.MessageFormat;

public class EarnMoreDialogFragment extends DialogFragment {

    public static final String TAG = "EarnMore";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.full_screen_dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        int w = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        int h = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_height);

        // Falls back to filling the screen when a dimension would not fit. A 1200 px width on a
        // 1080 px screen exceeds the 980 px limit, which allows a 100 px margin, so MATCH_PARENT
        // is used; height gets no margin.
        if (w > getResources().getDisplayMetrics().widthPixels - 100)
            w = WindowManager.LayoutParams.MATCH_PARENT;
        if (h > getResources().getDisplayMetrics().heightPixels)
            h = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setLayout(w, h);
        // Dims the content behind the dialog to 85%, where 0 would leave it undimmed and 1 fully
        // dark.
        getDialog().getWindow().getAttributes().dimAmount = 0.85f;

        TextView tv = (TextView) getDialog().findViewById(R.id.earnmore_title);

        // Filled here rather than in onCreateView, so the credit count is current each time the
        // dialog resumes.
        tv.setText(MessageFormat.format(getResources().getString(R.string.earnmore_title_format), TokenManager.getInstance().getCredits()));
        Button b = (Button) getDialog().findViewById(R.id.share);
        // The handler casts the host to LibraryActivity, so a tap throws ClassCastException if the
        // dialog is shown from any other activity.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LibraryActivity)getActivity()).shareTokenLink(v);
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_earnmore_dialog, container, false);
        getDialog().setTitle(R.string.dialog_earnmore);

        // A tap outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }
}
