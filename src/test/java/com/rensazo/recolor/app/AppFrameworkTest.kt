/*
 * Robolectric tests of the app layer's shared helpers: RGBA frames converted to YUV 4:2:0 bytes,
 * errors mapped to string resources, a RecyclerView adapter that lays several binders' lists end
 * to end, the text-input and OK dialogs, a list with its appearing animation turned off, and a
 * presenter whose state follows a paged DataSource. Some results come from background collectors
 * or from later main-thread work, so those tests wait with idleUntil or idleFor instead of
 * asserting right after the call. Row, RowHolder and RowBinder serve only the adapter test, and
 * ListPresenter serves only the paging test.
 */
package com.rensazo.recolor.app

import android.view.ContextThemeWrapper
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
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
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.app.util.view.dialogs.textInputDialog
import com.rensazo.recolor.app.util.view.recyclerview.disableAppearingAnimation
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.ComposableAdapter
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.sourceOf
import com.rensazo.recolor.domain.model.ServiceDisconnectedError
import com.rensazo.recolor.domain.subscriptions.ItemAlreadyOwned
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.pass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppFrameworkTest {
  @Test
  fun rgbaFrameIsConvertedToPlanarAndSemiPlanarYuv420() {
    // Kotlin bytes are signed, so -1 is the byte 0xFF. Each pixel is four bytes in the order R, G,
    // B, A, and every pixel here is fully opaque.
    val red = byteArrayOf(-1, 0, 0, -1)
    val green = byteArrayOf(0, -1, 0, -1)
    val white = byteArrayOf(-1, -1, -1, -1)
    // 4x2 frame: red, red, green, green over a white row
    val rgba = red + red + green + green + white + white + white + white
    // For a 4x2 frame the buffer holds 8 luma bytes plus one U and one V byte for each of the two
    // 2x2 blocks: 8 + 2 + 2 = 12, which is width × height × 3 / 2.
    val out = yuv420ArrayFor(4, 2)
    assertEquals(12, out.size)

    rgbaToYuv420(rgba, out, 4, 2, Yuv420Format.PLANAR)
    // The luma bytes follow row order: the top row is red, red, green, green and the bottom row is
    // white. The comparisons mask each byte with 0xFF so it reads as unsigned.
    val luma = intArrayOf(82, 82, 144, 144, 235, 235, 235, 235)
    // chroma of each 2x2 block from its top-left pixel: U plane then V plane
    assertArrayEquals(luma + intArrayOf(90, 54, 240, 34), out.map { it.toInt() and 0xFF }.toIntArray())

    // The same buffer is rewritten in place. Luma is unchanged, but the chroma is interleaved as
    // U, V for each block, so the left (red-topped) block gives 90, 240 and the right
    // (green-topped) block gives 54, 34.
    rgbaToYuv420(rgba, out, 4, 2, Yuv420Format.SEMI_PLANAR)
    assertArrayEquals(luma + intArrayOf(90, 240, 54, 34), out.map { it.toInt() and 0xFF }.toIntArray())
  }

  @Test
  fun errorsMapToTheirMessages() {
    // one app error (this one borrows the billing string) and one billing error, each through its own mapping
    assertEquals(R.string.billingErrorServiceDisconnected, ServiceDisconnectedError.messageId)
    assertEquals(R.string.billingErrorItemAlreadyOwned, ItemAlreadyOwned.messageId)
  }

  private data class Row(val id: Int, val title: String)

  private class RowHolder(view: TextView) : BaseViewHolder<Row>(view) {
    /**
     * containerView is the TextView the holder was built with, and bind overwrites its whole text.
     */
    override fun bind(item: Row) { (containerView as TextView).text = item.title }
  }

  /**
   * Two rows are the same item when their ids match. getLongId feeds the adapter's stable ids, and
   * payload hands over the new title, so a changed row is reported with that title as its String
   * payload.
   */
  private class RowBinder : RvBinder<Row, Int, String, RowHolder>(String::class, object : DiffComparator<Row, Int, String> {
    override fun getId(item: Row) = item.id
    override fun getLongId(item: Row) = item.id.toLong()
    override fun payload(old: Row, new: Row) = new.title
  }) {
    override fun createViewHolder(parent: ViewGroup) = RowHolder(TextView(parent.context))
  }

  @Test
  fun composableAdapterDiffsABindersChangedListAtItsOffsetAndBindsPayloads() {
    val first = RowBinder()
    val second = RowBinder()
    // first is passed before second, so first's rows take the lower positions and second's rows
    // follow them.
    val adapter = ComposableAdapter(first, second)
    val events = mutableListOf<String>()
    // The observer records each notification as a short string so the exact ranges and payloads
    // can be compared.
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() { events += "all" }
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "insert $positionStart $itemCount" }
      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "remove $positionStart $itemCount" }
      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { events += "move $fromPosition $toPosition" }
      override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events += "change $positionStart $itemCount $payload" }
    })
    // the adapter's collectors subscribe on a background thread, and a submit before that, or while the one-update
    // buffer is full, is dropped: submit until the rows show (a repeated submit of the same rows diffs to nothing)
    idleUntil { second.submitDataImmediate(listOf(Row(10, "x"))); adapter.itemCount == 1 }
    idleUntil { first.submitDataImmediate(listOf(Row(1, "a"), Row(2, "b"), Row(3, "c"))); adapter.itemCount == 4 }
    // the second binder's row sits behind the first binder's range
    assertEquals(listOf("insert 0 1", "insert 0 3"), events)
    // Each binder reports its own view type: 0 for the first binder's three rows and 1 for the
    // second binder's row.
    assertEquals(listOf(0, 0, 0, 1), (0..3).map(adapter::getItemViewType))

    // Old [1 a, 2 b, 3 c] against new [2 b, 1 a2, 4 d]: id 3 is removed and id 4 inserted at
    // position 2, ids 1 and 2 swap as a move from 0 to 1, and id 1's new title gives a change
    // carrying a2. The events are compared as a set because only their content is checked, not
    // their order.
    events.clear()
    // the whole diff is dispatched in one turn of the main thread
    idleUntil { first.submitDataImmediate(listOf(Row(2, "b"), Row(1, "a2"), Row(4, "d"))); events.isNotEmpty() }
    // same id is the same row; a changed title is a change carrying the comparator's payload
    assertEquals(setOf("remove 2 1", "insert 2 1", "move 0 1", "change 1 1 a2"), events.toSet())
    // Stable ids follow the first binder's new order, 2, 1, 4, and then the second binder's 10 at
    // position 3.
    assertEquals(listOf(2L, 1L, 4L, 10L), (0..3).map(adapter::getItemId))
    assertEquals(listOf(0, 0, 0, 1), (0..3).map(adapter::getItemViewType))

    val parent = FrameLayout(RuntimeEnvironment.getApplication())
    // Position 1 holds id 1 of the first binder, so this creates a holder for that binder's view
    // type.
    val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
    // A non-empty payload list is handed to the binder along with the payload, and the text ends
    // as a2.
    adapter.onBindViewHolder(holder, 1, mutableListOf<Any>("a2"))
    assertEquals("a2", (holder.itemView as TextView).text.toString())
    // Position 3 is the second binder's row, bound with no payload. The holder made for type 0 can
    // take it because both binders create the same RowHolder.
    adapter.onBindViewHolder(holder, 3)
    assertEquals("x", (holder.itemView as TextView).text.toString())
  }

  @Test
  fun textInputDialogShowsTheLengthErrorAndDisablesConfirm() {
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    // The limits are 2 to 4 characters. show() is called at once so the dialog's views get
    // created.
    val dialog = context.textInputDialog(minLength = 2, maxLength = 4).apply { show() }
    // idleFor repeats the lookup until it yields the layout.
    val layout = idleFor { dialog.findViewById<TextInputLayout>(R.id.textInputLayout) }
    val input = dialog.findViewById<EditText>(R.id.textInput)!!
    val confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

    // Five characters exceed the maximum of 4, so the layout shows inputTooLong and the positive
    // button is disabled.
    input.setText("abcde")
    assertEquals(context.getString(R.string.inputTooLong), layout.error)
    assertFalse(confirm.isEnabled)
    // Trimmed to "a", the text is one character, under the minimum of 2, so it gives
    // inputTooShort.
    input.setText(" a ")
    assertEquals(context.getString(R.string.inputTooShort), layout.error)
    // length is measured on the trimmed text
    input.setText("  abcd  ")
    // Trimmed to "abcd", the four characters fall within 2..4, so the error is cleared and confirm
    // is enabled again.
    assertNull(layout.error)
    assertTrue(confirm.isEnabled)
  }

  @Test
  fun okDialogShownAtOnceRunsItsShowAndItsDoneOnce() {
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    var shown = 0
    var done = 0
    // showNow = true shows the dialog with no separate show() call. The callbacks only count how
    // often they run.
    val dialog = context.okDialog(message = "m", showNow = true, onShow = { shown++ }, onDone = { done++ })
    pass(0)
    assertEquals(1, shown)
    // Clicking OK should close the dialog, and onDone should have run exactly once by the time of
    // the checks after pass(0).
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    pass(0)
    assertFalse(dialog.isShowing)
    assertEquals(1, done)
  }

  @Test
  fun aRowThatAppearsInAListWithoutAppearAnimationStaysRecyclable() {
    val context = RuntimeEnvironment.getApplication()
    val rows = mutableListOf("a")
    // A plain adapter over the mutable rows list, so the test can add a row and notify the
    // insertion itself.
    val list = RecyclerView(context).apply {
      layoutManager = LinearLayoutManager(context)
      disableAppearingAnimation()
      adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = rows[position] }
      }
    }
    // Measures the list at exactly 100x400 and lays it out, so rows get laid out without attaching
    // the list to a window.
    val layOut = {
      list.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
      list.layout(0, 0, 100, 400)
    }
    layOut()
    rows += "b"
    // Only row 1 is notified as inserted, which is the row an appearing animation would apply to.
    list.adapter!!.notifyItemInserted(1)
    layOut()
    // The new row's holder must still be recyclable after the second layout pass.
    assertTrue(list.findViewHolderForAdapterPosition(1)!!.isRecyclable)
  }

  /**
   * Intents and navigation are Unit; the state is the list loaded so far.
   */
  private class ListPresenter(source: DataSource<Nothing, String>) : Presenter<Unit, List<String>, Unit>() {
    override var state: List<String> = emptyList()
    /**
     * Each LCE from the source becomes the state. It is the LCE's content when it has some;
     * otherwise the lambda's receiver is kept.
     */
    val items = source.state { lce -> lce.content()?.content ?: this }

    /**
     * start runs inside the IntentInput scope and asks the source for its first page.
     */
    override suspend fun start(w: IntentInput<Unit, List<String>, Unit>) = with(w) { items.refresh() }
  }

  @Test
  fun dataSourceStateLoadsPagesAndMergesOverlapsOnce() {
    // The two pages, [a, b] and then [b, c], share the item b.
    val presenter = ListPresenter(sourceOf(listOf("a", "b"), listOf("b", "c")))
    // A rendezvous Channel, since this test sends no intents.
    val relay = PresentationRelay<Unit, List<String>, Unit>(Channel())
    // attach is launched on the main dispatcher, and the test polls the presenter's state from
    // outside that coroutine.
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }
    idleUntil { presenter.state.isNotEmpty() }
    assertEquals(listOf("a", "b"), presenter.state)
    // After the first page, currentState reads the same list as state.
    assertEquals(listOf("a", "b"), presenter.currentState)

    // loadMore needs both the items source and the relay as receivers, hence the with block.
    with(presenter.items) { relay.loadMore() }
    idleUntil { presenter.state.size > 2 }
    // the second page [b, c] is appended without repeating b
    assertEquals(listOf("a", "b", "c"), presenter.state)
  }
}
