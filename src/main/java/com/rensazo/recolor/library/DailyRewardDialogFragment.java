/*
 * Shows a full-screen, non-focusable dialog that lists five daily credit rewards and highlights
 * the current day. The caller picks the day with setCurrentRewardDay, which wraps indices past the
 * table to 0, and can read that day's credits with getCurrentRewardValue. onCreateView inflates
 * the layout and wires the done button to dismiss. onResume sizes and dims the window and rebuilds
 * the list each time the dialog resumes, so a day set before showing is the one highlighted.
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
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.RoundButton;
import com.rensazo.recolor.util.UIHelpers;

public class DailyRewardDialogFragment extends DialogFragment  {
    private static class DailyRewardItem {
        String mDay;
        int mReward;

        private DailyRewardItem(String day, int reward) {
            mDay = day;
            mReward = reward;
        }
    }

    /**
     * Index is the reward day from 0 to 4 and mReward is the credit amount; the table is static
     * and shared by every instance.
     */
    static DailyRewardItem[] mItems = new DailyRewardItem[] {
        new DailyRewardItem("Today", 5),
        new DailyRewardItem("Day 2", 10),
        new DailyRewardItem("Day 3", 15),
        new DailyRewardItem("Day 4", 20),
        new DailyRewardItem("Day 5", 30)
    };

    /**
     * Starts at 0, so the first entry is highlighted unless setCurrentRewardDay is called.
     */
    private int mCurrentRewardDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.full_screen_dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        int width = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        int height = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_height);
        // Falls back to full width when the dimension resource is wider than the screen minus 100
        // px.
        if (width > getResources().getDisplayMetrics().widthPixels - 100) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // The height read from resources is overwritten here, so the window always wraps its
        // content.
        height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        // Dims the activity behind the dialog to 85%.
        getDialog().getWindow().getAttributes().dimAmount = 0.85f;
        updateListView(getView());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window does not take input focus from the moment it is created; onCreateView sets
        // the same flag again after inflation.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return dialog;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_daily_reward, container, false);
        getDialog().setTitle(R.string.gift_dlg_title);
        getDialog().setCanceledOnTouchOutside(true);

        RoundButton btn = (RoundButton) v.findViewById(R.id.done);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Hides the status bar and dims the system bars while the dialog is up.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs once the window is showing, handing the activity and dialog to
                // UIHelpers.setDialogImmersive.
                UIHelpers.setDialogImmersive(getActivity(), getDialog());
            }
        });

        return v;
    }


    /**
     * Indices at or past the table length wrap to 0: setCurrentRewardDay(5) selects "Today" (5
     * credits), and 3 selects "Day 4" (20 credits).
     */
    public void setCurrentRewardDay(int dayIdx) {
        if (dayIdx >= mItems.length) {
            mCurrentRewardDay = 0;
        } else {
            mCurrentRewardDay = dayIdx;
        }
    }

    /**
     * Reads the credit amount for the day set through setCurrentRewardDay.
     */
    public int getCurrentRewardValue() {
        return mItems[mCurrentRewardDay].mReward;
    }


    protected void updateListView(View v) {
        ListView lv = (ListView) v.findViewById(R.id.rewards_list);

        // The row layout passed here is not used for drawing, because getView inflates
        // daily_reward_dlg_list_item for every row and ignores convertView.
        ListAdapter adapter = new ArrayAdapter<DailyRewardItem>(getActivity(),
                R.layout.subscription_dlg_list_item, android.R.id.text1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = getDialog().getLayoutInflater().inflate(
                        R.layout.daily_reward_dlg_list_item, parent, false);

                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                TextView tv2 = (TextView) v.findViewById(android.R.id.text2);
                if (tv != null) {
                    tv.setText(getItem(position).mDay);
                }

                if (tv2 != null) {
                    // Fills the format resource with the day's integer credit amount.
                    tv2.setText(String.format(getResources().getString(R.string.daily_reward_credit_text_format), getItem(position).mReward));
                }

                // Only the current day is tinted; every row is freshly inflated, so no tint is
                // carried over from another position.
                if (position == mCurrentRewardDay) {
                    v.setBackgroundColor(0xFFFFF6D1);
                }

                return v;
            }
        };

        lv.setAdapter(adapter);
        // Clears the hover state on the list after the adapter is set.
        lv.setHovered(false);
    }
}
