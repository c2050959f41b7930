/*
 * Registers a lambda that runs on each scroll state change of this RecyclerView; scroll offsets
 * are not passed to it.
 */
@file:JvmName("OnScrollStateChangedListenerKt")

package com.rensazo.recolor.app.util.view.recyclerview

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnScrollStateChangedListener(block: (RecyclerView, Int) -> Unit) =
    addOnScrollListener(OnScrollStateChangedListener(block))
