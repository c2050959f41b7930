/*
 * Lists users in one of three modes chosen by the type extra: top recolorists, a user's followers,
 * or whom a user follows, all shown by GalleryTopRecoloristsView. show decides whether the list is
 * worth opening, and onCreate picks the layout and initializes the view once. Each resume then
 * refreshes the view, and destruction releases it.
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

public class GalleryTopRecoloristsActivity extends RecolorActivity {
    private static final String TAG = "GalleryPostListActivity";

    private GalleryTopRecoloristsView mListView;

    // @param type 0 - top recolorists, 1 followers, 2 - following
    public static boolean show(Context context, String userUID, GalleryUser user, int type) {
        boolean res = false;
        // Type 0 always opens. Other types need a user UID and a user, plus a nonzero follower
        // count for type 1 or a nonzero following count for any other type. For example, type 2
        // with a following count of 0 returns false and starts nothing.
        if(type == 0 || (userUID != null && user != null &&
                (type == 1 ? user.getUserFollowerCount() != 0 : user.getUserFollowingCount() != 0))) {
            Intent i = new Intent(context, GalleryTopRecoloristsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("type", type);
            i.putExtra("userUID", userUID);
            context.startActivity(i);
            res = true;
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        // getExtras() must be non-null; starting through show guarantees this, since show always
        // adds both extras.
        int type = getIntent().getExtras().getInt("type");
        String userUID = getIntent().getExtras().getString("userUID");

        if(type == 0) {
            setContentView(R.layout.gallery_top_recolorists_activity);
        } else {
            setContentView(R.layout.gallery_followers_following_activity);
        }

        RecolorToolbar toolbar = (RecolorToolbar) findViewById(R.id.activity_toolbar);
        UIHelpers.setupToolbar(toolbar, this);
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryTopRecoloristsActivity.this.finish();
            }
        });

        mListView = (GalleryTopRecoloristsView)findViewById(R.id.toprecolorists_content);
        // Initialized only here; onResume refreshes with updateView and onDestroy releases with
        // uninitView.
        mListView.initView(userUID, type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListView.updateView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListView.uninitView();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }
}
