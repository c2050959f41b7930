/*
 * Shows a banner with a live countdown to the next noon and switches LibraryActivity to the "new"
 * tab when tapped. A self-reposting runnable on the handler refreshes the text once a second while
 * the page is visible. The stopped flag ends that loop at its next tick. onPause, becoming
 * invisible or a missing countdown view can each set it.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensazo.recolor.R;

import java.text.MessageFormat;
import java.util.Calendar;

public class BannerDaily extends Fragment {
    public final static String TAG = "BannerDaily";

    /**
     * Read by the tick runnable before each update and reschedule; setting it true stops the loop
     * at the next tick rather than removing the posted runnable.
     */
    boolean stopped = false;
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_daily, container, false);
        view.findViewById(R.id.banner_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LibraryActivity) getActivity()).gotoTab("new");
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopped = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            stopped = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        updateCountdown();
                        // The runnable reposts itself every 1000 ms for as long as stopped stays
                        // false.
                        handler.postDelayed(this, 1000);
                    }
                }
            });
        } else {
            stopped = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming is treated as becoming visible, so the countdown starts again after onPause
        // stopped it.
        setUserVisibleHint(true);

    }

    void updateCountdown() {
        // No view yet or any more: this tick draws nothing but the loop keeps running.
        if (getView() == null) {
            return;
        }
        TextView tv = (TextView) getView().findViewById(R.id.daily_countdown);
        // Without the countdown view the loop stops until the fragment becomes visible again.
        if (tv == null) {
            stopped = true;
            return;
        }
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Target is the next local 12:00. Adding 12 hours and then setting the hour to 12 gives
        // today's noon before noon and tomorrow's after it. At 09:30, +12 h is 21:30 today, so the
        // target is today at 12:00, 2.5 h away. At 15:00, +12 h is 03:00 tomorrow, so the target
        // is tomorrow at 12:00, 21 h away.
        cal.add(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long dt = cal.getTimeInMillis() - now;

        // Splits dt into hours, minutes and seconds for the format string; dt = 9,000,000 ms gives
        // 2, 30, 0.
        tv.setText(MessageFormat.format(getResources().getString(R.string.daily_counter_format), dt / 1000 / 60 / 60, (dt / 1000 / 60) % 60, (dt / 1000) % 60));
    }
}
