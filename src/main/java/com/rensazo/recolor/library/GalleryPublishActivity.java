/*
 * Full-screen screen for choosing one of the user's colored pictures to publish; it hosts
 * GalleryPublishListView and drives it from its lifecycle callbacks.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryPublishActivity extends RecolorActivity {
    private static final String TAG = "GalleryPublishActivity";

    private GalleryPublishListView mListView;

    public static void show(Context context) {
        Intent i = new Intent(context, GalleryPublishActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        setContentView(R.layout.gallery_publish_activity);

        mListView = (GalleryPublishListView)findViewById(R.id.postlist_content);

        RecolorToolbar toolbar = (RecolorToolbar) findViewById(R.id.activity_toolbar);
        UIHelpers.setupToolbar(toolbar, this);
        // The toolbar back button and system back both just finish.
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryPublishActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume and released on every pause, so the grid shows
        // pictures that changed while the screen was hidden.
        mListView.initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
