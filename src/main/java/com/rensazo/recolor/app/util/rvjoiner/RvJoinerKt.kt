/*
 * Kotlin helpers that build rvjoiner pieces: layouts with a lambda inflate callback, wrapped
 * adapters, and a joiner filled with the given joinables in argument order.
 */
package com.rensazo.recolor.app.util.rvjoiner

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import su.j2e.rvjoiner.JoinableAdapter
import su.j2e.rvjoiner.JoinableLayout
import su.j2e.rvjoiner.RvJoiner

fun joinableLayout(
  @LayoutRes layout: Int,
  stableId: Long = RecyclerView.NO_ID,
  onInflateComplete: (View) -> Unit = { }
): JoinableLayout
{
  // The callback drops the parent and hands only the inflated view to the caller's lambda, which
  // does nothing by default.
  return JoinableLayout(layout, 0, object : JoinableLayout.Callback {
    override fun onInflateComplete(v: View, parent: ViewGroup?)
    {
      onInflateComplete(v)
    }
  }, stableId)
}

fun joinableAdapter(adapter: RecyclerView.Adapter<*>): JoinableAdapter
{
  return JoinableAdapter(adapter)
}

fun rvJoiner(vararg joinables: RvJoiner.Joinable, hasStableIds: Boolean = false): RvJoiner
{
  // Each joinable is added in the order passed, and hasStableIds is fixed when the joiner is
  // created.
  return RvJoiner(hasStableIds).apply {
    joinables.forEach { add(it) }
  }
}
