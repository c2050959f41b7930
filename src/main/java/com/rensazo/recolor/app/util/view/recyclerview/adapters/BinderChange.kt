/*
 * Pairs a binder with its list of items and a forced flag.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

internal data class BinderChange<Item>(val binder: RvBinder<Item, *, *, BaseViewHolder<Item>>, val items: List<Item>, val isForced: Boolean)
