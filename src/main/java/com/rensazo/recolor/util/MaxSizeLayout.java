/*
 * Caps the height spec passed to FrameLayout's measuring at the configured maximum and leaves the
 * width spec untouched.
 */
package com.rensazo.recolor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that never measures taller than its maximum height (0: no limit).
 */
public class MaxSizeLayout extends FrameLayout {
    private int mMaxHeight = 0;

    public MaxSizeLayout(Context context) {
        super(context);
    }

    public MaxSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // The new cap only takes effect in the next measure pass, which this schedules.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result is always AT_MOST. With a 500 cap, EXACTLY 800 and UNSPECIFIED both become
        // AT_MOST 500, and EXACTLY 300 becomes AT_MOST 300, so short children can make the layout
        // smaller than its parent asked.
        if (mMaxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    mode == View.MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(size, mMaxHeight),
                    View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
