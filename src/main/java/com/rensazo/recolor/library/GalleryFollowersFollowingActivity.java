/*
 * Opens a full-screen list of one user's followers or of the accounts that user follows. show()
 * builds the launch intent with the list kind and the user id, and onCreate reads both back and
 * hands them to the list view. The list's adapter then follows this activity's lifecycle: it is
 * refreshed on each resume and released on destroy.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryFollowersFollowingActivity extends RecolorActivity {

    private GalleryFollowersFollowingView mListView;

    /**
     * Returns true only when the activity was started. That needs a non-null userUID and user and
     * a nonzero count for the chosen list. Any iWhat other than TYPE_FOLLOWERS is treated as the
     * following list. For example, TYPE_FOLLOWERS with a follower count of 0 returns false and
     * starts nothing.
     */
    public static boolean show(Context context, String userUID, GalleryUser user, int iWhat)
    {
        boolean bOK = false;

        if(userUID != null && user != null) {
            long itemCount = 0;
            if(iWhat == GalleryFollowersFollowingView.TYPE_FOLLOWERS)
                itemCount = user.getUserFollowerCount();
            else
                itemCount = user.getUserFollowingCount();

            if(itemCount != 0) {
                Intent intent = new Intent(context, GalleryFollowersFollowingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extra keys "type" and "userUID" must match the ones onCreate reads back.
                intent.putExtra("type", iWhat);
                intent.putExtra("userUID", userUID);
                context.startActivity(intent);
                bOK = true;
            }
        }

        return bOK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        // getExtras() assumes the activity was launched through show(), which always sets both
        // extras.
        int type = getIntent().getExtras().getInt("type");
        final String userUID = getIntent().getExtras().getString("userUID");

        setContentView(R.layout.gallery_followers_following_activity);

        RecolorToolbar toolbar = (RecolorToolbar) findViewById(R.id.activity_toolbar);
        UIHelpers.setupToolbar(toolbar, this);
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (GalleryFollowersFollowingView) findViewById(R.id.toprecolorists_content);
        // initView looks up children by id, so it must run after setContentView has inflated the
        // layout.
        mListView.initView(userUID, type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list each time the screen comes back to the front.
        mListView.updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches and destroys the adapter so it stops working with the manager's data source
        // once the screen is gone.
        mListView.uninitView();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen mode is reapplied whenever focus changes, since the system can drop it when
        // focus leaves the window.
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }
}
