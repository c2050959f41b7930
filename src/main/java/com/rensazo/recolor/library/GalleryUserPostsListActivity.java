/*
 * Shows one user's posts in a GalleryUserPostsListView. The static show overloads take a user with
 * its key, a post's author, or a timeline entry's sender. Each logs a "tap_profile" community
 * event and starts this activity with the user's key, name and picture as extras, or does nothing
 * when the needed ID is null. onCreate sets up the toolbar and back button and passes all intent
 * extras to the list view, whose uninitView runs in onDestroy.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.AnalyticsHelper;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.GalleryTimelineEntry;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryUserPostsListActivity extends RecolorActivity {

    public static void show(Context context, GalleryUser user, String key, String gotoPost) {
        // A null user or key starts nothing and logs no analytics event.
        if (user != null && key != null) {
            AnalyticsHelper.getInstance().logCommunity("tap_profile");

            Intent intent = new Intent(context, GalleryUserPostsListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // These extra names (userKey, userName, userProfilePic, gotoPost) are what the list
            // view receives through getIntent().getExtras().
            intent.putExtra("userKey", key);
            intent.putExtra("userName", user.getUserDisplayName());
            intent.putExtra("userProfilePic", user.getUserProfilePicture());
            intent.putExtra("gotoPost", gotoPost);
            context.startActivity(intent);
        }
    }

    public static void show(Context context, GalleryPost post, String gotoPost) {
        // The author's UID is the user key here, so a post without one opens nothing.
        if (post != null && post.getEntryAuthorUID() != null) {
            AnalyticsHelper.getInstance().logCommunity("tap_profile");

            Intent intent = new Intent(context, GalleryUserPostsListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("userKey", post.getEntryAuthorUID());
            intent.putExtra("userName", post.getEntryAuthorDisplayName());
            intent.putExtra("userProfilePic", post.getEntryAuthorProfilePicture());
            intent.putExtra("gotoPost", gotoPost);
            context.startActivity(intent);
        }
    }
    /**
     * This overload puts no "gotoPost" extra, so the list opens without jumping to a post.
     */
    public static void show(Context context, GalleryTimelineEntry entry) {
        if (entry != null && entry.getEntryFromUID() != null) {
            AnalyticsHelper.getInstance().logCommunity("tap_profile");

            Intent intent = new Intent(context, GalleryUserPostsListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("userKey", entry.getEntryFromUID());
            intent.putExtra("userName", entry.getEntryFromDisplayName());
            intent.putExtra("userProfilePic", entry.getEntryFromProfilePicture());
            context.startActivity(intent);
        }
    }

    private static final String TAG = "GalleryPostListActivity";
    private GalleryUserPostsListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Plays the slide-in-from-right animation when the activity opens.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        setContentView(R.layout.gallery_user_posts_list_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.gallery_user_posts_toolbar);
        UIHelpers.setupToolbar(toolbar, this);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryUserPostsListActivity.this.finish();
            }
        });

        mListView = (GalleryUserPostsListView)findViewById(R.id.postlist_content);

        // The whole extras bundle is forwarded, so any extra added in show reaches the list view
        // without changes here.
        mListView.initView(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the list view's cleanup comes after the activity's own
        // teardown.
        mListView.uninitView();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity, the same as the toolbar's back button.
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is applied again on every focus change, passing the new focus state to
        // UIHelpers.
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }
}
