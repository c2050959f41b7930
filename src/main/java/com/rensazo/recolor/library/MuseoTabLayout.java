package com.rensazo.recolor.library;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rensazo.recolor.R;

/**
 * {@link TabLayout} subclass that uses a custom view for its tabs
 */

public class MuseoTabLayout extends TabLayout {
    public static final String TAG = "MuseoTab";

    public MuseoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Use a custom layout for each tab instead of the default TextView.
    @NonNull
    @Override
    public TabLayout.Tab newTab() {
        TabLayout.Tab tab = super.newTab();
        // The custom layout replaces the default tab text view, so its colors must be reapplied by
        // hand.
        tab.setCustomView(R.layout.library_museo_tab);
        // Access the textView of the tab, and assign its text color.
        TextView tv = ((TextView) tab.getCustomView().findViewById(android.R.id.text1));
        // The layout may not contain android.R.id.text1; in that case the tab keeps the layout's
        // own colors.
        if (tv != null) {
            tv.setTextColor(getTabTextColors());
        }
        return tab;
    }
}
