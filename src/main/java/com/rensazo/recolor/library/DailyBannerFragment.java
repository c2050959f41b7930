/*
 * Shows a countdown to the next local noon, refreshed once per second while the fragment is
 * resumed. onResume starts a self-reposting Runnable on the Handler, and onPause stops it through
 * the stopped flag.
 */
package com.rensazo.recolor.library;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensazo.recolor.R;

import java.text.MessageFormat;
import java.util.Calendar;

public class DailyBannerFragment extends Fragment {

    public static final String TAG = "DailyBannerFragment";

    Handler handler = new Handler();
    boolean stopped = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_daily_banner, container, false);
        return v;
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();

        stopped = true;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        stopped = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After onPause, the flag stops this tick from reposting itself, which ends the
                // chain.
                if (!stopped) {
                    updateCountdown();
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    void updateCountdown() {
        TextView tv = (TextView) getView().findViewById(R.id.daily_countdown);

        long t = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);

        // next noon
        cal.add(Calendar.HOUR_OF_DAY, 12);
        // Adding 12 hours and then pinning the time to 12:00:00.000 gives the next noon. At 09:30
        // the add gives 21:30 today, so the result is noon today, 2.5 hours ahead. At 15:00 it
        // gives 03:00 tomorrow, so noon tomorrow, 21 hours ahead. At exactly noon the result is 24
        // hours ahead.
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long dt = cal.getTimeInMillis() - t;
        // Hours are not wrapped, while minutes and seconds are: a dt of 9,000,000 ms gives 2, 30
        // and 0.
        tv.setText(MessageFormat.format(getResources().getString(R.string.daily_counter_format), dt/1000/60/60, (dt/1000/60) % 60, (dt/1000) % 60));
    }
}
