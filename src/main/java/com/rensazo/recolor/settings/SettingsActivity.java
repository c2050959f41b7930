/*
 * Builds the settings screen in code, with no layout resource: a vertical list of two buttons.
 * Each button opens its screen through that activity's static show method, with this activity as
 * the caller.
 */
package com.rensazo.recolor.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.BlockedUsersActivity;
import com.rensazo.recolor.library.GalleryProfilePictureActivity;
import com.rensazo.recolor.util.RecolorActivity;

/**
 * The older version's settings, opened from the profile in My Works: the profile picture and the
 * blocked users.
 */
public class SettingsActivity extends RecolorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Buttons added to a vertical LinearLayout stack from top to bottom in the order they are
        // added.
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);

        Button picture = new Button(this);
        picture.setText(R.string.settings_profile_picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryProfilePictureActivity.show(SettingsActivity.this);
            }
        });
        list.addView(picture);

        Button blocked = new Button(this);
        blocked.setText(R.string.settings_blocked_users);
        blocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockedUsersActivity.show(SettingsActivity.this);
            }
        });
        list.addView(blocked);
        setContentView(list);
    }
}
