/*
 * Sends each click to one of two callbacks by comparing its wall-clock time with the click before
 * it, so each instance keeps its own timing.
 */
package com.rensazo.recolor.util;

import android.view.View;

/**
 * Click listener telling a single click from a double click: a second click within
 * DOUBLE_CLICK_TIME of the first is a double click.
 */
public abstract class DoubleTapListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_TIME = 300;
    private long mLastClick = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClick < DOUBLE_CLICK_TIME) {
            // Reset to 0 so that a third quick click counts as a new single click and not as
            // another double click.
            mLastClick = 0;
            onDoubleClick(v);
        } else {
            mLastClick = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
