/*
 * Wraps a RecyclerView in the overscroll library's vertical bounce and passes each offset update
 * on to the pull-to-load logic of the base class.
 */
package com.rensazo.recolor.util;

import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * The load-more bounce on a vertical RecyclerView.
 */
public class RecyclerViewLMEffectDecor extends RecyclerViewLMEffectDecorBase {

    public static RecyclerViewLMEffectDecor setup(RecyclerView recyclerView) {
        final RecyclerViewLMEffectDecor decor = new RecyclerViewLMEffectDecor();
        // Only the returned decor is handed back, for setting the listener, the offset and
        // stopLoading; the overscroll decorator is reached only through the listener it holds.
        IOverScrollDecor overScroll = OverScrollDecoratorHelper.setUpOverScroll(recyclerView,
                OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        overScroll.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(IOverScrollDecor d, int state, float offset) {
                decor.onOverScrollUpdate(state, offset);
            }
        });
        return decor;
    }
}
