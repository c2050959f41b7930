/*
 * Turns RecyclerView callbacks into coroutine flows: reaching the end of a list, scroll state
 * changes, scroll offsets and tapped item positions. The first three feed a conflated channel from
 * a listener added at call time, so a slow collector sees only the newest value, and the returned
 * flow can be collected once because consumeAsFlow consumes the channel. itemClicks instead adds
 * its touch listener on each collection and removes it when that collection ends.
 */
package com.rensazo.recolor.app.util.view.coroutines

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.consumeAsFlow
import com.rensazo.recolor.app.util.view.recyclerview.EndlessScrollListener
import unnamed.ScrollDelta
import com.rensazo.recolor.app.util.view.recyclerview.addOnScrollStateChangedListener as addListener

fun RecyclerView.endlessScroll(): Flow<Unit> {
  val channel = Channel<Unit>(Channel.CONFLATED)

  // The cast needs a LinearLayoutManager, or a subclass such as GridLayoutManager, set before this
  // call; otherwise it throws.
  val endlessScrollListener =
    EndlessScrollListener(layoutManager as LinearLayoutManager) { channel.trySend(Unit) }

  addOnScrollListener(endlessScrollListener)

  return channel.consumeAsFlow()
}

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
        // With conflation, several onScrolled calls before the collector resumes collapse into the
        // last delta; earlier dx and dy values are dropped, not summed.
        channel.trySend(ScrollDelta(dx, dy))
      }
    },
  )

  return channel.consumeAsFlow()
}

/**
 * The adapter position of each item tapped in this list. Read from the touches the list sees (an item's own click
 * listener still gets its tap); a tap off the items sends nothing.
 */
fun RecyclerView.itemClicks(): Flow<Int> = callbackFlow {
  val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
      // A tap between items finds no child, and a child with no adapter position gives
      // NO_POSITION; in both cases nothing is sent.
      findChildViewUnder(e.x, e.y)?.let(::getChildAdapterPosition)
        ?.takeIf { it != RecyclerView.NO_POSITION }
        ?.let { trySend(it) }
      return false
    }
  })
  val listener = object : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
      detector.onTouchEvent(e)
      // Returning false leaves the touch with the child views and the list's own scrolling, so
      // this listener only observes.
      return false
    }
  }
  addOnItemTouchListener(listener)
  awaitClose { removeOnItemTouchListener(listener) }
}
