package com.rensazo.recolor.app.util.view.coroutines

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import com.rensazo.recolor.app.util.view.recyclerview.EndlessScrollListener
import unnamed.ScrollDelta
import com.rensazo.recolor.app.util.view.recyclerview.addOnScrollStateChangedListener as addListener

/**
 * Emits each time the list nears its end; conflated, so several triggers before collection arrive
 * as one.
 */
fun RecyclerView.endlessScroll(): Flow<Unit> {
  val channel = Channel<Unit>(Channel.CONFLATED)

  // Throws if the layout manager is not a LinearLayoutManager or is not yet set.
  val endlessScrollListener =
    EndlessScrollListener(layoutManager as LinearLayoutManager) { channel.trySend(Unit) }

  addOnScrollListener(endlessScrollListener)

  return channel.consumeAsFlow()
}

/**
 * Conflated channels keep only the latest value, so a slow collector sees the newest state or
 * delta, not every one.
 */
fun RecyclerView.scrollStates(): Flow<Int> {
  val channel = Channel<Int>(Channel.CONFLATED)

  addListener { _, newState ->
    channel.trySend(newState)
  }

  return channel.consumeAsFlow()
}

fun RecyclerView.scrollDeltas(): Flow<ScrollDelta> {
  val channel = Channel<ScrollDelta>(Channel.CONFLATED)

  addOnScrollListener(
    object : RecyclerView.OnScrollListener() {
      override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
      ) {
        super.onScrolled(recyclerView, dx, dy)
        channel.trySend(ScrollDelta(dx, dy))
      }
    },
  )

  return channel.consumeAsFlow()
}
