/*
 * Replaces the background with a newly built rounded drawable on each setStroked call. Every
 * constructor calls setStroked once so the button starts filled.
 */
package com.rensazo.recolor.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Pill-shaped MuseoButton: filled with its colour, or only outlined in it when stroked.
 */
public class RoundButton extends MuseoButton {
    private int mColor = 0xFF00ACD4;

    public RoundButton(Context context) {
        super(context);
        setStroked(false);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStroked(false);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStroked(false);
    }

    public void setStroked(boolean stroked) {
        GradientDrawable bg = new GradientDrawable();
        // A radius far larger than any button height gives fully rounded ends.
        bg.setCornerRadius(1000);
        if (stroked) {
            // The stroke is 2dp rounded to whole pixels and at least 1, e.g. 3 px at density 1.5;
            // the text takes the colour because the fill is empty.
            bg.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density * 2)), mColor);
            setTextColor(mColor);
        } else {
            bg.setColor(mColor);
            setTextColor(0xFFFFFFFF);
        }
        setBackground(bg);
    }
}
