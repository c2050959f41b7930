/*
 * Lets a RecyclerView be given a set of binders in one call: they are combined into a
 * ComposableAdapter, which becomes the list's adapter along with its item decoration.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import unnamed.Intrinsics;

public abstract class ComposableAdapterKt {
    private static final void bindAdapter(RecyclerView this_bindAdapter, ComposableAdapter adapter) {
        this_bindAdapter.setAdapter(adapter);
        // Each call adds the adapter's decoration without removing earlier ones, so calling
        // setBinders twice on one list leaves two decorations attached.
        this_bindAdapter.addItemDecoration(adapter.getItemDecoration());
    }

    public static final void setBinders(RecyclerView setBinders, RvBinder... binders) {
        Intrinsics.g(setBinders, "<this>");
        Intrinsics.g(binders, "binders");
        // Arrays.copyOf hands the factory a copy of the varargs array rather than the caller's
        // array.
        bindAdapter(setBinders, ComposableAdapter.Companion.create(Arrays.copyOf(binders, binders.length)));
    }
}
