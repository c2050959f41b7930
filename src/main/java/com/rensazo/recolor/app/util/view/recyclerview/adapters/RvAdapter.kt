package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A composable adapter over one binder; its decoration applies the binder's decorations.
 */
class RvAdapter<Item, Id, Payload : Any, VH : BaseViewHolder<in Item>>(binder: RvBinder<Item, Id, Payload, VH>) :
    ComposableAdapter(binder) {
    val decoration get() = itemDecoration
}

/**
 * Each call adds the adapter's decoration again, so calling twice on one RecyclerView stacks
 * duplicate decorations.
 */
fun RecyclerView.setRvAdapter(adapter: RvAdapter<*, *, *, *>) {
    this.adapter = adapter
    addItemDecoration(adapter.decoration)
}

/**
 * Wraps the single binder in a ComposableAdapter.
 */
fun RecyclerView.setRvAdapter(binder: RvBinder<*, *, *, *>) =
    setComposableAdapter(ComposableAdapter(binder))
