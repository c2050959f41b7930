package com.rensazo.recolor.app

import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.app.util.mapping.messageId
import com.rensazo.recolor.app.util.media.Yuv420Format
import com.rensazo.recolor.app.util.media.rgbaToYuv420
import com.rensazo.recolor.app.util.media.yuv420ArrayFor
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffUtilCallback
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.sourceOf
import com.rensazo.recolor.domain.model.NotSupportedActionError
import com.rensazo.recolor.domain.model.ServiceDisconnectedError
import com.rensazo.recolor.domain.model.UserNotFoundError
import com.rensazo.recolor.domain.subscriptions.ItemAlreadyOwned
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppFrameworkTest {
  @Test
  fun rgbaFrameIsConvertedToPlanarAndSemiPlanarYuv420() {
    val red = byteArrayOf(-1, 0, 0, -1)
    val green = byteArrayOf(0, -1, 0, -1)
    val white = byteArrayOf(-1, -1, -1, -1)
    // 4x2 frame: red, red, green, green over a white row
    val rgba = red + red + green + green + white + white + white + white
    val out = yuv420ArrayFor(4, 2)
    assertEquals(12, out.size)

    rgbaToYuv420(rgba, out, 4, 2, Yuv420Format.PLANAR)
    val luma = intArrayOf(82, 82, 144, 144, 235, 235, 235, 235)
    // chroma of each 2x2 block from its top-left pixel: U plane then V plane
    assertArrayEquals(luma + intArrayOf(90, 54, 240, 34), out.map { it.toInt() and 0xFF }.toIntArray())

    rgbaToYuv420(rgba, out, 4, 2, Yuv420Format.SEMI_PLANAR)
    assertArrayEquals(luma + intArrayOf(90, 240, 54, 34), out.map { it.toInt() and 0xFF }.toIntArray())
  }

  @Test
  fun errorsMapToTheirMessages() {
    assertEquals(R.string.appErrorUserNotFound, UserNotFoundError.messageId)
    assertEquals(R.string.appErrorNotSupportedAction, NotSupportedActionError.messageId)
    assertEquals(R.string.billingErrorServiceDisconnected, ServiceDisconnectedError.messageId)
    assertEquals(R.string.billingErrorItemAlreadyOwned, ItemAlreadyOwned.messageId)
  }

  private data class Row(val id: Int, val title: String)

  @Test
  fun diffOfAChangedListGivesMovesInsertsRemovalsAndPayloads() {
    val comparator = object : DiffComparator<Row, Int, String> {
      override fun getId(item: Row) = item.id
      override fun getLongId(item: Row) = item.id.toLong()
      override fun payload(old: Row, new: Row) = new.title
    }
    val old = listOf(Row(1, "a"), Row(2, "b"), Row(3, "c"))
    val new = listOf(Row(2, "b"), Row(1, "a2"), Row(4, "d"))
    val events = mutableListOf<String>()
    DiffUtil.calculateDiff(DiffUtilCallback(comparator, old, new), true).dispatchUpdatesTo(object : ListUpdateCallback {
      override fun onInserted(position: Int, count: Int) { events += "insert $position $count" }
      override fun onRemoved(position: Int, count: Int) { events += "remove $position $count" }
      override fun onMoved(fromPosition: Int, toPosition: Int) { events += "move $fromPosition $toPosition" }
      override fun onChanged(position: Int, count: Int, payload: Any?) { events += "change $position $count $payload" }
    })
    // same id is the same item; a changed title is a change carrying the comparator's payload
    assertEquals(setOf("remove 2 1", "insert 2 1", "move 0 1", "change 1 1 a2"), events.toSet())
  }

  private class ListPresenter(source: DataSource<Nothing, String>) : Presenter<Unit, List<String>, Unit>() {
    override var state: List<String> = emptyList()
    val items = source.state { lce -> lce.content()?.content ?: this }

    override suspend fun start(w: IntentInput<Unit, List<String>, Unit>) = with(w) { items.refresh() }
  }

  @Test
  fun dataSourceStateLoadsPagesAndMergesOverlapsOnce() {
    val presenter = ListPresenter(sourceOf(listOf("a", "b"), listOf("b", "c")))
    val relay = PresentationRelay<Unit, List<String>, Unit>(Channel())
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }
    idle()
    assertEquals(listOf("a", "b"), presenter.state)
    assertEquals(listOf("a", "b"), presenter.currentState)

    with(presenter.items) { relay.loadMore() }
    idle()
    // the second page [b, c] is appended without repeating b
    assertEquals(listOf("a", "b", "c"), presenter.state)
  }

  private fun idle() = repeat(20) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idle()
  }
}
