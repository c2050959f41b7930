/*
 * Drives a paged banner list that advances on a five-second interval and pauses when the user
 * drags it. Attaching to the window starts the cycle: a jump past the start position, then an
 * interval job that smooth-scrolls to successive indices on the main thread. A drag cancels the
 * shared coroutine scope and schedules a restart three seconds later from the page after the last
 * fully visible one. Detaching cancels the scope, and each adapter update reruns the initial jump.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.rensazo.recolor.app.home.banners.BannerAdapter
import com.rensazo.recolor.app.util.view.coroutines.scrollStates
import com.rensazo.recolor.domain.util.coroutines.consumeEach
import com.rensazo.recolor.domain.util.coroutines.consumeEachSuspending
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.coroutines.interval
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BannerBinding as BannerCarouselBinding
import unnamed.BannerMetrics
import com.rensazo.recolor.R.integer as Integers
import com.rensazo.recolor.app.util.view.recyclerview.smoothScrollToPosition
import unnamed.ViewVisibility

class AutoScrollingBannerCarousel @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BannerLayout(context, attrs, defStyleAttr) {
  private var binding = BannerCarouselBinding.inflate(LayoutInflater.from(context), this)
  override fun getBinding(): BannerCarouselBinding = binding
  override fun setBinding(binding: BannerCarouselBinding) { this.binding = binding }
  private lateinit var scope: CoroutineScope
  private var autoScrollJob: Job? = null

  init {
    with(binding.bannerList) {
      // snapping and page margins are only set up when no fling listener is attached yet
      if (onFlingListener == null) {
        PagerSnapHelper().attachToRecyclerView(this)
        addItemDecoration(
          PagerMarginItemDecoration(
            context, BannerMetrics.pageMargin(context),
            resources.getInteger(Integers.bannerPageMargin),
            resources.getInteger(Integers.bannerPageSpacing)
          )
        )
      }
    }
    scope = CoroutineScope(Dispatchers.Default)
  }

  /**
   * The previous job is cancelled first so only one interval ticks at a time, and each tick stores
   * its index in lastPosition before scrolling.
   */
  private fun autoScrollFrom(startIndex: Int): Job {
    autoScrollJob?.cancel()
    return interval(scope, startIndex, intervalMillis = 5000L).consumeEach(Dispatchers.Main) { i ->
      lastPosition = i
      binding.bannerList.smoothScrollToPosition(i, 75f)
    }.also { autoScrollJob = it }
  }

  private fun initialScroll(adapter: BannerAdapter) {
    val view = binding.bannerList
    if (adapter.itemCount > 0) {
      val position = getStartPosition(adapter)

      // With start position 3, the list jumps to 4 and auto-scrolling continues from 5.
      scope.launch {
        // The wait runs only while the list is displayed; otherwise the jump happens at once.
        if (ViewVisibility.isDisplayed(view)) {
          delay(5000)
        }
        withContext(Dispatchers.Main) {
          view.layoutManager?.scrollToPosition(position + 1)
        }

        view.post {
          // start auto scroll
          autoScrollFrom(position + 2)
        }
      }
    }
  }

  private fun manualScrollInterception() {
    // This also drops any pending restart from an earlier drag, so the restart comes three seconds
    // after the latest drag began.
    scope.cancel()
    scope = CoroutineScope(Dispatchers.Default)

    // When no item is fully visible the finder returns NO_POSITION (-1), so the restart begins at
    // index 0.
    fun LinearLayoutManager.nextIndex(): Int = findLastCompletelyVisibleItemPosition() + 1
    scope.launch {
      delay(3000)
      withContext(Dispatchers.Main) {
        autoScrollFrom((binding.bannerList.layoutManager as LinearLayoutManager).nextIndex())
      }
    }
  }

  fun startScroll() {
    scope = CoroutineScope(Dispatchers.Default)
    scope.launch { bannerAdapter?.let { initialScroll(it) } }
    binding.bannerList.scrollStates()
      .filter { it == RecyclerView.SCROLL_STATE_DRAGGING }
      .consumeOnEach(Dispatchers.Main) { manualScrollInterception() }
  }

  fun stopScroll() {
    scope.cancel()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    startScroll()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stopScroll()
  }

  /**
   * Each emission of the adapter's update flow reruns the initial jump for the new data.
   */
  override fun onBannerAdapterSet(adapter: BannerAdapter?) {
    adapter?.updateFlow?.consumeEachSuspending(Dispatchers.Default) {
      initialScroll(adapter)
    }
  }
}
