/*
 * Toolbar that inflates its own title, next-label and back-button views from a layout and fills
 * them from the RecolorToolbar styleable attributes, replacing the built-in title. Click handling
 * for back and next is attached later through the two setters, which look up the views in the
 * inflated layout.
 */
package com.rensazo.recolor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rensazo.recolor.R;

public class RecolorToolbar extends Toolbar {
    public RecolorToolbar(Context context) {
        super(context);
        setup(context, null);
    }

    public RecolorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public RecolorToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    /**
     * Inflation comes first because the findViewById calls below look up views from that layout.
     * Styleable indexes 0 to 3 are read as title, title color, next label and back icon; without
     * attributes the title is null, the color black and the back icon the default drawable.
     * setTitle(null) clears the toolbar's own title so only the inflated text view shows one. A
     * zero resource ID keeps the layout's own back image.
     */
    private void setup(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.activity_toolbar, this);
        String title = null;
        String next = null;
        int backBtnResId = R.drawable.ic_back_nobg;
        int title_color = Color.BLACK;

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RecolorToolbar, 0, 0);
            if (a!=null) {
                title = a.getString(0);
                title_color = a.getColor(1, Color.BLACK);
                next = a.getString(2);
                backBtnResId = a.getResourceId(3, R.drawable.ic_back_nobg);
            }
        }

        setTitle(null);

        ((TextView)findViewById(R.id.toolbar_title)).setText(title);
        ((TextView)findViewById(R.id.toolbar_title)).setTextColor(title_color);

        ((TextView)findViewById(R.id.toolbar_next)).setText(next);
        if (backBtnResId != 0)
            ((ImageButton)findViewById(R.id.toolbar_back)).setImageResource(backBtnResId);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        findViewById(R.id.toolbar_back).setOnClickListener(listener);
    }

    public void setOnNextClickListener(View.OnClickListener listener) {
        findViewById(R.id.toolbar_next).setOnClickListener(listener);
    }
}
