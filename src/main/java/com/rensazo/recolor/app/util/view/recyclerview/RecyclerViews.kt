/*
 * Extension helpers that inflate layouts into a parent, build linear and grid layout managers from
 * a view's context, and cast a RecyclerView's current layout manager back to a concrete type.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Passing this as root gives the inflated view this parent's layout params, and with attachToRoot
 * false the view comes back unattached, as adapters require.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View {
  return LayoutInflater.from(context).inflate(layout, this, attachToRoot)
}

fun View.horizontalLayoutManager(): LinearLayoutManager = LinearLayoutManager(context,
                                                                              LinearLayoutManager.HORIZONTAL,
                                                                              false)

fun View.verticalLayoutManager(): LinearLayoutManager = LinearLayoutManager(context)

fun View.verticalGridLayoutManager(spanCount: Int): GridLayoutManager = GridLayoutManager(context, spanCount)

/**
 * The cast throws when no manager is set or it is of another type; a GridLayoutManager passes
 * because it extends LinearLayoutManager.
 */
val RecyclerView.linearLayoutManager: LinearLayoutManager get() = layoutManager as LinearLayoutManager

val RecyclerView.gridLayoutManager: GridLayoutManager get() = layoutManager as GridLayoutManager
