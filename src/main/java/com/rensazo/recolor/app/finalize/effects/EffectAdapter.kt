/*
 * Shows effects as selectable rows and turns taps into events. submit maps each Effect to an
 * EffectItem and keeps the list, so effectFlow can map tapped rows back to Effects. Taps on rows
 * needing premium go to the channel from premiumRequiredEvents instead. selectEffect moves one
 * selector between rows with change payloads, and holds an id that is not yet listed until the
 * items next change.
 */
package com.rensazo.recolor.app.finalize.effects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensazo.recolor.app.effects.Effect
import com.rensazo.recolor.app.util.view.glide.glide
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import com.rensazo.recolor.databinding.EffectItemBinding
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.coroutines.tryEmit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import reactivecircus.flowbinding.android.view.clicks

class EffectAdapter(
  items: List<EffectItem> = emptyList()
) : DiffBaseAdapter<EffectItem, EffectAdapter.EffectViewHolder>(items) {

  /**
   * Row that shows the selector. It starts at 0 even while the list is empty and changes only
   * through selectEffect.
   */
  var selectedIndex = 0
    private set

  /**
   * Id that selectEffect was asked for before its row existed; onItemsChanged retries it.
   */
  private var pendingEffect: String? = null

  /**
   * Set by premiumRequiredEvents. Until that is called, premium taps are dropped.
   */
  private var premiumRequired: SendChannel<Unit>? = null

  /** The effects last submitted, which the rows stand for. */
  private var effects: List<Effect> = emptyList()

  /** The effects tapped (for lists submitted as effects), as their rows' taps let them through. */
  fun effectFlow(): Flow<Effect> = itemClicks.mapNotNull { item -> effects.firstOrNull { it.index == item.index } }

  /**
   * Shows [effects] as rows keyed by their ids, with their icons; a premium effect's row asks for premium
   * (its row is not open: isPremium on a row tells that it may be chosen).
   */
  fun submit(effects: List<Effect>) {
    this.effects = effects
    setItems(effects.map {
      EffectItem(
        key = it.id,
        index = it.index,
        text = it.title,
        background = it.icon,
        isPremium = !it.isPremium,
        requiresPremium = it.isPremium
      )
    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder =
    EffectViewHolder(
      EffectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

  /**
   * Partial bind redraws only the parts flagged in each ChangePayload. Click handling is always
   * rebuilt for the current item.
   */
  override fun onBindViewHolder(holder: EffectViewHolder, position: Int, payloads: MutableList<Any>) {
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position)
    } else {
      val payloads2 = payloads.mapNotNull { it as? ChangePayload }
      val item = items[position]

      payloads2.forEach {
        if (it.selectorChanged) holder.setSelectorVisible(position == selectedIndex)
        if (it.premiumChanged) holder.setPremiumBadgeVisible(item.isPremium)
      }

      holder.bindActions(item)
    }

  }

  /**
   * Example: with selectedIndex 0 and the id at row 3, rows 0 and 3 get a selector payload and
   * selectedIndex becomes 3. An unknown id gives -1, which is outside items.indices, so the id is
   * kept as pending.
   */
  fun selectEffect(effect: String) {
    val newIndex = items.indexOfFirst { it.key == effect }

    if (newIndex != selectedIndex) {
      if (newIndex in items.indices) {
        val payload = ChangePayload(selectorChanged = true)
        notifyItemChanged(selectedIndex, payload)
        selectedIndex = newIndex
        notifyItemChanged(newIndex, payload)
      } else {
        pendingEffect = effect
      }
    }
  }

  /**
   * Each call makes a new conflated channel and replaces the previous one, so only the latest flow
   * gets events, and unsent taps collapse into one.
   */
  fun premiumRequiredEvents(): Flow<Unit> {
    val channel = Channel<Unit>(Channel.CONFLATED)
    premiumRequired = channel
    return channel.receiveAsFlow()
  }

  override fun onItemsChanged() {
    super.onItemsChanged()

    // Cleared before the retry, so selectEffect can store the id again if it is still missing.
    pendingEffect
      ?.also { pendingEffect = null }
      ?.let(this::selectEffect)
  }

  /**
   * Rows count as the same when index, text and background all match; key is not compared.
   */
  override fun areItemsTheSame(oldItem: EffectItem, newItem: EffectItem): Boolean =
    compareValuesBy(oldItem, newItem, EffectItem::index, EffectItem::text, EffectItem::background) == 0

  override fun getChangePayload(oldItem: EffectItem, newItem: EffectItem): ChangePayload =
    ChangePayload(premiumChanged = oldItem.isPremium != newItem.isPremium)

  /**
   * Only the low 32 bits of the sum survive, shifted into the high half. For example, hashCode 5
   * and index 2 give 7 shl 32 = 30064771072.
   */
  override fun getItemId(item: EffectItem, position: Int): Long =
    (item.text.hashCode().toLong() + item.index).shl(32)

  override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
    val item = items[position]
    holder.bind(item)
    holder.bindActions(item)
    holder.setSelectorVisible(position == selectedIndex)
  }

  override fun EffectViewHolder.bindActions(item: EffectItem) {
    // Each bind replaces the row's previous click collector with one in a new MainScope.
    clickScope?.cancel()
    itemView.clicks().consumeOnEach(MainScope().also { clickScope = it }) {
      // A premium-only effect that isn't available asks for premium instead of being selected
      if (item.requiresPremium) {
        // Rows built by submit have isPremium false whenever requiresPremium is true, so their
        // taps always go to premiumRequired.
        if (item.isPremium) {
          itemClicks.tryEmit(item)
        } else {
          premiumRequired?.trySend(Unit)
        }
      } else {
        itemClicks.tryEmit(item)
      }
    }
  }

  class EffectViewHolder(
    private val viewBinding: EffectItemBinding
  ) : BaseViewHolder<EffectItem>(viewBinding.root) {
    var clickScope: CoroutineScope? = null

    override fun bind(item: EffectItem) {
      viewBinding.root.glide()
        ?.load(item.background)
        ?.into(viewBinding.image)

      viewBinding.title.text = item.text

      setPremiumBadgeVisible(item.isPremium)
    }
    fun setSelectorVisible(visible: Boolean) {
      with(viewBinding.effectSelector) {
        if (visible) {
          if (visibility != View.VISIBLE) visibility = View.VISIBLE
        } else {
          if (visibility != View.GONE) visibility = View.GONE
        }
      }
    }

    /**
     * Passing true hides the badge. bind passes item.isPremium, so the badge shows on rows whose
     * isPremium is false.
     */
    fun setPremiumBadgeVisible(hidden: Boolean) {
      with(viewBinding.premiumBadge) {
        if (!hidden) {
          if (visibility != View.VISIBLE) visibility = View.VISIBLE
        } else {
          if (visibility != View.GONE) visibility = View.GONE
        }
      }
    }
  }
}
