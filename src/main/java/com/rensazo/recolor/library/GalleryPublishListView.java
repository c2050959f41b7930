/*
 * Grid from which the user selects one of their colored pictures and publishes it, subject to a
 * posting limit fetched from Manager. initView sets up the recycler and the Next button once. On
 * every call it also rebuilds the adapter from Library and requests the limit, while uninitView
 * drops the adapter. Next starts an upload only when none is running, the limit is known with
 * posts left, and a picture is selected. A successful upload finishes the hosting Activity.
 */
package com.rensazo.recolor.library;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.UIHelpers;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryPublishListView extends LinearLayout {
    public static String TAG = "GalleryPublishListView";

    private RecyclerView mRecyclerView;
    private ColoredPictureViewAdapter mAdapter;

    /**
     * Non-null while an upload is in flight. It is cleared in the completion callback, which lets
     * Next be tapped again after a failure.
     */
    private Manager.PublishItemTask mPublishTask;
    /**
     * Null until getPublishedLast24h answers; while null, the Next button stays disabled and
     * clicks do nothing.
     */
    private Manager.PublishingLimit mLimit;

    public GalleryPublishListView(Context context) {
        super(context);
    }

    public GalleryPublishListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryPublishListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void uploadItem(final Library.ColoredPicture item) {
        mPublishTask = new Manager.PublishItemTask(item, null, new Manager.OnTaskCompletedListener() {
            @Override
            public void onCompleted(boolean succeeded, Object extra) {
                mPublishTask = null;
                // On success the view's context is cast to Activity, so this view must sit inside
                // the screen that should close after publishing.
                if (succeeded) {
                    ((Activity)getContext()).finish();
                } else {
                    Toast.makeText(getContext(), "Failed to upload the picture.", Toast.LENGTH_LONG).show();
                }
            }
        });
        mPublishTask.execute(getContext());
    }

    public void initView() {
        Log.d(TAG, "initView");

        if (!isInEditMode()) {
            // The null check makes the grid setup and click listener happen once, however many
            // times the screen resumes.
            if (mRecyclerView == null) {
                mRecyclerView = (RecyclerView) findViewById(R.id.gallery_publish_list_recycler_view);
                UIHelpers.setupGridRecyclerView(getContext(), mRecyclerView, null);
                OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, 0);

                findViewById(R.id.toolbar_next).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPublishTask == null && mLimit != null && mLimit.getPostsLeft() > 0 && mAdapter != null) {
                            final Library.ColoredPicture item = mAdapter.getSelectedItem();
                            if(item != null) {
                                uploadItem(item);
                            }
                        }
                    }
                });
            }

            // The button starts disabled on every init; a later picture click enables it only if
            // the limit permits.
            updatePublishBtnState(false);

            ArrayList<Library.ColoredPicture> items = Library.getInstance().getColoredPictures();
            if(items != null && items.size() > 0) {
                findViewById(R.id.none_published).setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A fresh adapter on each init drops any earlier selection.
                mAdapter = new ColoredPictureViewAdapter(new ColoredPictureViewAdapter.OnPictureClicked() {
                    @Override
                    public void onPictureClicked(Library.ColoredPicture picture) {
                        updatePublishBtnState(true);
                    }
                });
                mAdapter.setSelectMode(true);
                mRecyclerView.setAdapter(mAdapter);
            }
            else {
                findViewById(R.id.none_published).setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

            // The callback stores the limit but does not refresh the button, so the button becomes
            // enabled on the next picture click after the limit arrives. A null extra leaves
            // mLimit null and the button disabled.
            Manager.getInstance().getPublishedLast24h(new Manager.OnTaskCompletedListener() {
                @Override
                public void onCompleted(boolean succeeded, Object extra) {
                    mLimit = (Manager.PublishingLimit)extra;
                    if(mLimit != null && mLimit.getPostsLeft() <= 0){
                        Toast.makeText(getContext(), "Your daily post limit of " +
                                mLimit.mLimit + " is up, try again tomorrow", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private void updatePublishBtnState(boolean enabled) {
        // The caller's request is overridden whenever the limit is unknown or has no posts left,
        // for example getPostsLeft() returning 0.
        if(mLimit == null || mLimit.getPostsLeft() <= 0) {
            enabled =false;
        }
        findViewById(R.id.toolbar_next).setEnabled(enabled);
        ((TextView)findViewById(R.id.toolbar_next)).setTextColor(enabled ?
                getResources().getColor(R.color.white_toolbar_btn) :
                getResources().getColor(R.color.white_toolbar_btn_disabled));
    }

    public void uninitView() {
        Log.d(TAG, "uninitView");

        if (mRecyclerView != null) {
            // Detaching the adapter and nulling mAdapter turns Next clicks into no-ops until the
            // next initView.
            mRecyclerView.setAdapter(null);
        }

        mAdapter = null;
    }

}
