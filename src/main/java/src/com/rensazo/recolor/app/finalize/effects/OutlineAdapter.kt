/*
 * Shows outline items as cards with a vertical gradient made from each item's background color, a
 * title, a selection marker and a premium badge. The adapter keeps one selected position.
 * selectOutline moves it by sending a selector payload to the old and new rows, so only their
 * markers change and nothing else is rebound. Unlocked changes found by the diff arrive the same
 * way, as a premium payload. A requested outline that is not in the list yet is kept by name and
 * retried from onItemsChanged.
 */
package com.rensazo.recolor.app.finalize.effects

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.coroutines.tryEmit
import unnamed.EffectOutlineBinding
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import unnamed.OutlineItem
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.darken
import unnamed.lighten
import unnamed.uiScope

class OutlineAdapter(
  items: List<OutlineItem> = emptyList()
) : DiffBaseAdapter<OutlineItem, OutlineAdapter.ViewHolder>(items) {
  class ViewHolder(private val viewBinding: EffectOutlineBinding) : BaseViewHolder<OutlineItem>(viewBinding.root) {
    override fun bind(item: OutlineItem) {
      with(viewBinding) {
        // The top of the gradient is the background lightened by 0.15, and the bottom is the same
        // color darkened by 0.15.
        background.background = GradientDrawable(
          GradientDrawable.Orientation.TOP_BOTTOM,
          intArrayOf(
            lighten(item.background, 0.15f),
            darken(item.background, 0.15f)
          )
        )

        title.text = item.text
      }
    }

    /**
     * The current visibility is checked first, so calling this again with the same state writes
     * nothing.
     */
    fun showSelected(selected: Boolean) {
      val selector = viewBinding.effectSelector
      if (selected) {
        if (selector.visibility != View.VISIBLE) selector.visibility = View.VISIBLE
      } else if (selector.visibility != View.GONE) {
        selector.visibility = View.GONE
      }
    }

    // The premium badge is shown only while the outline is not unlocked.
    fun showUnlocked(unlocked: Boolean) {
      val badge = viewBinding.premiumBadge
      if (!unlocked) {
        if (badge.visibility != View.VISIBLE) badge.visibility = View.VISIBLE
      } else if (badge.visibility != View.GONE) {
        badge.visibility = View.GONE
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(EffectOutlineBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  /**
   * Returns true only when index, text and background all compare equal. Unlocked is not compared,
   * so a change of unlocked keeps the row and goes through getChangePayload.
   */
  override fun areItemsTheSame(oldItem: OutlineItem, newItem: OutlineItem): Boolean {
    return compareValuesBy(
      oldItem,
      newItem,
      OutlineItem::index,
      OutlineItem::text,
      OutlineItem::background
    ) == 0
  }

  override fun ViewHolder.bindActions(item: OutlineItem) {
    // Clicks on locked items are dropped; any other click emits its item to itemClicks.
    itemView.clicks().consumeOnEach(uiScope()) {
      item.takeUnless { it.locked }?.let { itemClicks.tryEmit(it) }
    }
  }

  /**
   * The sum of the text hash and the index fills the upper 32 bits, and the lower 32 bits are
   * zero. For example, hash 5 and index 2 give 7 shl 32 = 30064771072.
   */
  override fun getItemId(item: OutlineItem, position: Int): Long {
    val index = item.index.toLong()
    return (item.text.hashCode().toLong() + index).shl(32)
  }

  /**
   * The payload marks only whether unlocked differs between the old and new item.
   */
  override fun getChangePayload(oldItem: OutlineItem, newItem: OutlineItem): ChangePayload {
    return ChangePayload(
      premiumChanged = oldItem.unlocked != newItem.unlocked
    )
  }

  /**
   * Starts at 0, so the first row shows the marker until selectOutline moves it.
   */
  var selectedIndex: Int = 0
    private set

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]
    holder.bind(item)
    holder.bindActions(item)
    holder.showSelected(position == selectedIndex)
  }

  /**
   * An empty payload list means a full rebind. Otherwise only the flagged parts are updated, and
   * payloads that are not ChangePayload are ignored. Click handling is bound again with the
   * current item, whose locked state may have changed.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
    if (payloads.isEmpty()) onBindViewHolder(holder, position)
    else {
      val outlinePayloads = payloads.filterIsInstance<ChangePayload>()
      val item = items[position]
      for (payload in outlinePayloads) {
        if (payload.selectorChanged) {
          holder.showSelected(position == selectedIndex)
        }
        if (payload.premiumChanged) {
          holder.showUnlocked(item.unlocked)
        }
      }
      holder.bindActions(item)
    }
  }

  /**
   * Holds the name of an outline that was requested while it was absent from the list.
   */
  private var pendingOutline: String? = null

  fun selectOutline(outline: String) {
    val position = items.indexOfFirst { it.name == outline }
    if (position == selectedIndex) return
    // indexOfFirst returns -1 when no item has that name, so the name is stored for
    // onItemsChanged.
    if (position < 0 || position > items.lastIndex) {
      pendingOutline = outline
      return
    }
    // Example: selectedIndex 0 and the outline at position 3. The array reads 0 before `also`
    // stores 3, so rows 0 and 3 are both notified. Each row then compares itself with 3: row 0
    // hides its marker and row 3 shows it.
    val payload = ChangePayload(selectorChanged = true)
    arrayOf(
      selectedIndex,
      position.also { selectedIndex = it }
    ).forEach { notifyItemChanged(it, payload) }
  }

  /**
   * The pending name is cleared before the retry. If the outline is still missing, selectOutline
   * stores it again.
   */
  override fun onItemsChanged() {
    super.onItemsChanged()
    pendingOutline?.also {
      pendingOutline = null
      selectOutline(it)
    }
  }
}
