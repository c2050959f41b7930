/*
 * Turns over-scroll updates into at most one startLoading call per load. The caller must call
 * stopLoading when the load finishes, or no further load can start.
 */
package com.rensazo.recolor.util;

import me.everything.android.ui.overscroll.IOverScrollState;

/**
 * Pull-to-load on an over-scroll bounce: dragging the list's start past the loading offset starts
 * one load, which lasts until stopLoading.
 */
public class RecyclerViewLMEffectDecorBase {

    public interface LoadingListener {
        void startLoading();
    }

    private LoadingListener mLoadingListener;
    /**
     * Defaults to 0, so until it is set any drag from the start side starts a load.
     */
    private float mLoadingOffset;
    private boolean mLoading;

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadingOffset(float offset) {
        mLoadingOffset = offset;
    }

    public void stopLoading() {
        mLoading = false;
    }

    protected void onOverScrollUpdate(int state, float offset) {
        if (!mLoading && state == IOverScrollState.STATE_DRAG_START_SIDE && offset >= mLoadingOffset
                && mLoadingListener != null) {
            mLoading = true;
            mLoadingListener.startLoading();
        }
    }
}
