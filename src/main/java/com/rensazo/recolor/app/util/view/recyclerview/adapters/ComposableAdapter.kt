/*
 * Combines several binders into one RecyclerView adapter, where each binder owns one contiguous
 * run of adapter positions. A tree map keyed by the last position of each run finds the binder for
 * any position through a ceiling lookup, and a second map holds each binder's current list. Every
 * binder's data flow sends its changes to one actor, which handles them one at a time: it diffs
 * off the main thread, then on the main thread resizes the runs, swaps the list and posts updates
 * shifted by the run's start.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.domain.util.collections.map.bimap.InvertibleTreeMap
import com.rensazo.recolor.domain.util.collections.map.lastValue
import com.rensazo.recolor.domain.util.coroutines.consumeEachSuspending
import com.rensazo.recolor.domain.util.coroutines.bg as backgroundContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.withContext

private typealias BinderViewHolder = BaseViewHolder<Any?>
private typealias AnyBinder = RvBinder<Any?, *, *, BinderViewHolder>

open class ComposableAdapter(
  vararg allBinders: RvBinder<*, *, *, *>
) : RecyclerView.Adapter<BinderViewHolder>() {
  companion object {
    fun create2(vararg binders: RvBinder<*, *, *, *>): ComposableAdapter = ComposableAdapter(*binders)
  }

  // The cast lets binders with different type arguments share one element type, so every call
  // below goes through Any? items.
  @Suppress("UNCHECKED_CAST")
  private val binders = allBinders as Array<out AnyBinder>

  // Keyed by the adapter position of the last item of each binder's range
  private val binderMap = InvertibleTreeMap<Int, AnyBinder>()
  private val dataMap: MutableMap<AnyBinder, List<Any?>> = binders
    .associateWithTo(mutableMapOf()) {
      it.initialData
    }

  // The base is the run's first adapter position. With keys {2: A, 7: B}, B gives lowerKey(7)=2
  // and base 3. A binder with no key uses one past the last key of any earlier binder, or 0 if
  // there is none.
  private val diffActor = CoroutineScope(Dispatchers.Default).actor<BinderChange<Any?>>(backgroundContext) {
    for ((binder, items, forced) in this) {
      val binderIndex = binderMap.getKeyOrNull(binder)
        ?: binders.takeWhile { it != binder }
          .mapNotNull { binderMap.getKeyOrNull(it) }
          .lastOrNull()
            ?.plus(1)
          ?: 0

      val base = (binderMap.lowerKey(binderIndex) ?: -1) + 1

      // A forced change skips diffing and redraws the whole adapter.
      if (forced) {
        withContext(Dispatchers.Main) {
          reindexBinder(binder, items.size)
          dataMap[binder] = items
          notifyDataSetChanged()
        }
      } else {
        // The diff runs against the list still stored in dataMap, which only changes on the main
        // thread, so the old list stays stable while the diff is computed.
        val diffResult = DiffUtil.calculateDiff(DiffUtilCallback(binder.comparator, dataMap.getValue(binder), items))
        // The run size and the list change together right before the notify calls, so getItemCount
        // and the position lookups match the posted updates.
        withContext(Dispatchers.Main) {
          reindexBinder(binder, items.size)
          dataMap[binder] = items
          dispatchDiff(diffResult, base)
        }
      }
    }
  }

  // Binders whose initial list is empty get no key, so empty runs never appear in binderMap.
  init {
    dataMap
      .forEach { (binder, initialData) ->
        if (initialData.isNotEmpty()) {
          reindexBinder(binder, initialData.size)
        }
      }

    // Stable ids come from each binder comparator's getLongId in getItemId.
    setHasStableIds(true)

    binders
      .forEach { binder ->
        binder.dataFlow
          .consumeEachSuspending(backgroundContext) { (items, forced) ->
            diffActor.send(BinderChange(binder, items, forced))
          }
      }

  }

  // DiffUtil reports positions within the binder's own list, and the offset turns them into
  // adapter positions.
  private fun dispatchDiff(diffResult: DiffUtil.DiffResult, offset: Int) {
    diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
      override fun onChanged(position: Int, count: Int, payload: Any?) =
        notifyItemRangeChanged(position + offset, count, payload)

      override fun onMoved(fromPosition: Int, toPosition: Int) =
        notifyItemMoved(fromPosition + offset, toPosition + offset)

      override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + offset, count)

      override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + offset, count)
    })
  }

  // Resizes the binder's range to [size] items and shifts the ranges behind it
  private fun reindexBinder(binder: AnyBinder, size: Int) {
    // The key is the binder's current end key. A binder with no key uses the slot right after the
    // last earlier binder that still has one.
    val key = binderMap.getKeyOrNull(binder) ?: binders.takeWhile { it != binder }.mapNotNull { binderMap.getKeyOrNull(it) }.lastOrNull().let { lastKey ->
      if (lastKey != null) {
        lastKey + 1
      } else {
        0
      }
    }
    // newSize is the size change, not a size. With A ending at 2 (3 items), resizing A to 5 gives
    // 5 - (2 - (-1)) = 2.
    val newSize = size - (binderMap.getKeyOrNull(binder)?.let { key - (binderMap.lowerKey(key) ?: -1) } ?: 0)

    if (size == 0) binderMap -= key
    if (newSize != 0) {
      // Growing walks keys from the highest down, so a moved key never lands on one still to be
      // moved. With {2: A, 7: B} and +2, the map becomes {4: A, 9: B}.
      if (newSize > 0) {
        var iterateKey = binderMap.lastEntry()?.key
        while (iterateKey != null && iterateKey >= key) {
          val shiftedBinder = binderMap.getValue(iterateKey)
          binderMap -= iterateKey
          binderMap[(iterateKey + newSize)] = shiftedBinder
          iterateKey = binderMap.lowerKey(iterateKey)
        }
      } else {
        // Shrinking walks upward from the key, moving each later end key down by the size change.
        var iterateKey = binderMap.ceilingKey(key)
        while (iterateKey != null) {
          val shiftedBinder = binderMap.getValue(iterateKey)
          binderMap -= iterateKey
          binderMap[(iterateKey + newSize)] = shiftedBinder
          iterateKey = binderMap.higherKey(iterateKey)
        }
      }
    }

    // Only a binder that had no key gets one here, placed after the later runs have been shifted
    // out of its way.
    if (binderMap.getKeyOrNull(binder) == null && size > 0) {
      binderMap[(key + size - 1)] = binder
    }
  }

  // The decoration info gives the position within the binder's run and the run's length. For B
  // ending at 7 with 5 items, position 5 gives 5 - (7 - 5) - 1 = 2.
  private val decorationSource: (Int) -> ItemDecorationInfo = { position ->
    val entry = binderMap.ceilingEntry(position)!!
    val key = entry.key
    val value = entry.value
    val decorations = value.decorations
    val pos = position - (key - dataMap.getValue(value).size) - 1
    val count = dataMap.getValue(value).size
    ItemDecorationInfo(decorations, pos, count)
  }

  override fun getItemCount(): Int {
    return dataMap.values.sumBy { it.size }
  }

  // The view type is the binder's index in the constructor array, and onCreateViewHolder and
  // onViewDetachedFromWindow use it to find the same binder again.
  override fun getItemViewType(position: Int): Int {
    return binders.indexOf(binderMap.ceilingEntry(position)?.value ?: binderMap.lastValue())
  }

  // With lowerKey 2, position 5 maps to local index 2.
  private fun toLocalPosition(position: Int, key: Int) = position - (binderMap.lowerKey(key) ?: -1) - 1

  private fun findBinderForPosition(position: Int): Pair<Int, AnyBinder> {
    val entry = (binderMap.ceilingEntry(position) ?: binderMap.lastEntry())
    val key = entry.key
    val value = entry.value
    return toLocalPosition(position, key) to value
  }

  override fun getItemId(position: Int): Long {
    val (localPosition, binder: AnyBinder) = findBinderForPosition(position)
    return binder.comparator.getLongId(dataMap.getValue(binder)[localPosition])
  }

  override fun onBindViewHolder(holder: BinderViewHolder, position: Int, payloads: List<Any>) {
    val (localPosition, binder) = findBinderForPosition(position)
    binder.bind(holder, dataMap.getValue(binder)[localPosition], payloads)
  }

  override fun onBindViewHolder(holder: BinderViewHolder, position: Int) =
    onBindViewHolder(holder, position, listOf())

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BinderViewHolder {
    return binders[viewType].createViewHolder(parent)
  }

  override fun onViewDetachedFromWindow(holder: BinderViewHolder) {
    binders[holder.itemViewType]
      .onDetached(holder)

    super.onViewDetachedFromWindow(holder)
  }

  fun getDecorationSource(): (Int) -> ItemDecorationInfo = decorationSource

  val itemDecoration: RecyclerView.ItemDecoration = ComposableItemDecoration(decorationSource)
}

/**
 * The adapter and its item decoration are attached together, because the decoration reads
 * positions from this adapter's binder map.
 */
fun RecyclerView.setComposableAdapter(adapter: ComposableAdapter) {
  this.adapter = adapter
  addItemDecoration(adapter.itemDecoration)
}

fun RecyclerView.setBinders(vararg binders: RvBinder<*, *, *, *>) =
  setComposableAdapter(ComposableAdapter.create2(*binders))
