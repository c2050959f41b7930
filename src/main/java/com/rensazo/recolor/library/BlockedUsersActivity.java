/*
 * Screen listing the users the signed-in account has blocked. It finishes at once when Manager has
 * no user id. Otherwise it sets up the toolbar and has BlockedUsersListView load the list. Both
 * the toolbar back button and the system back just finish the activity.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

public class BlockedUsersActivity extends RecolorActivity {
    private static final String TAG = "BlockedUsersActivity";

    private BlockedUsersListView mListView;

    public static void show(final Context context) {
        Intent intent = new Intent(context, BlockedUsersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no signed-in user there is no list to fetch, so the screen closes before any layout
        // is set.
        if (Manager.getInstance().getMyUID() == null) {
            finish();
        } else {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            setContentView(R.layout.blocked_users_activity);
            RecolorToolbar toolbar = (RecolorToolbar) findViewById(R.id.activity_toolbar);
            UIHelpers.setupToolbar(toolbar, this);
            toolbar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finish();
                }
            });
            mListView = (BlockedUsersListView) findViewById(R.id.blocked_users_content);
            mListView.initView();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes whether the window now has focus to the fullscreen setup each time focus changes.
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }

}
