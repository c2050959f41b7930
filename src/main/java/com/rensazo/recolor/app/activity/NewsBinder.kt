/*
 * Shows NewsItem values in rows inflated from activity_news_item, using the generic XmlRvBinder
 * setup passed to the constructor. The nested ViewHolder fills the title, category and date views.
 * The Comparator gives each row an id taken from its title. bindActions forwards taps on each
 * row's more-news button into one shared conflated channel, which callers read through
 * moreNewsClicks.
 */
package com.rensazo.recolor.app.activity

import android.widget.Button
import android.widget.TextView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.XmlRvBinder
import com.rensazo.recolor.domain.model.NewsItem
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import android.view.View

class NewsBinder(vararg decorations: BaseItemDecoration) :
  XmlRvBinder<NewsItem, String, Unit, NewsBinder.ViewHolder>(
    Unit::class,
    Comparator,
    ::ViewHolder,
    R.layout.activity_news_item,
    *decorations
  ) {

  /**
   * Conflated, so only the latest click is kept, and a new subscriber starts with the last click
   * already sent, if there is one.
   */
  private val _moreNewsClicks = ConflatedBroadcastChannel<Unit>()

  /**
   * Each read opens a new subscription, so each caller holds its own channel and should cancel it
   * when finished.
   */
  val moreNewsClicks: ReceiveChannel<Unit>
    get() = _moreNewsClicks.openSubscription()

  override fun ViewHolder.bindActions(item: NewsItem) {
    val button = itemView.findViewById<Button>(R.id.moreNewsButton)
    button
      .clicks()
      .sendTo(bg, _moreNewsClicks)
  }

  class ViewHolder(containerView: View): BaseViewHolder<NewsItem>(containerView) {
    override fun bind(item: NewsItem) {
      containerView.findViewById<TextView>(R.id.newsTitle).text = item.title
      containerView.findViewById<TextView>(R.id.newsCategory).text = item.category
      containerView.findViewById<TextView>(R.id.newsDate).text = item.date
    }
  }

  object Comparator : DiffComparator<NewsItem, String, Unit> {
    override fun getId(item: NewsItem) = item.title
    /**
     * Widens the title's Int hash to Long, so items with the same title, or with colliding hashes,
     * get the same id.
     */
    override fun getLongId(item: NewsItem) = getId(item).hashCode().toLong()
  }
}
