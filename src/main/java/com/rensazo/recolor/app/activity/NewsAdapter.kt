/*
 * Binds news items into a recycler list and forwards taps on each row's more-news button into one
 * conflated channel. A caller gets that channel from moreNewsClicks. Each bind then wires its
 * row's button clicks into it on the bg context. The field is passed as a property reference
 * rather than as its current value.
 */
package com.rensazo.recolor.app.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter
import com.rensazo.recolor.domain.model.NewsItem
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

class NewsAdapter(items: List<NewsItem> = emptyList()): RegularBaseAdapter<NewsItem, NewsAdapter.ViewHolder>(items) {
    /**
     * Null until moreNewsClicks is called. Each later call replaces it, so only the most recently
     * returned channel is referenced here.
     */
    private var moreNewsClicksChannel: SendChannel<Unit>? = null

    fun moreNewsClicks(): ReceiveChannel<Unit> {
        // Conflated: if clicks arrive faster than they are read, only the latest Unit is kept.
        val c = Channel<Unit>(Channel.CONFLATED)
        moreNewsClicksChannel = c
        return c
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_news_item, parent, false))
    }

    override fun onBindViewHolder(holder: NewsAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs on every bind, including when a recycled holder is rebound, so the button's clicks
        // are wired again each time.
        holder.itemView.findViewById<Button>(R.id.moreNewsButton)
                .clicks()
                .sendTo(bg, this::moreNewsClicksChannel)
    }

    class ViewHolder(containerView: View): BaseViewHolder<NewsItem>(containerView) {
        override fun bind(item: NewsItem) {
            containerView.findViewById<TextView>(R.id.newsTitle).text = item.title
            containerView.findViewById<TextView>(R.id.newsCategory).text = item.category
            containerView.findViewById<TextView>(R.id.newsDate).text = item.date
        }
    }
}
