/*
 * Adapts a list of Comment items into RecyclerView rows that show each author's picture, name,
 * relative post time and text. Clicks on the whole row, the author area, the popup button and the
 * reply button are each turned into the row's Comment and sent on their own channel. Each of the
 * options, user and reply channels exists only after its matching method is called, and the sizes
 * of inflated picture views feed a Glide preloader built by preloader().
 */
package com.rensazo.recolor.app.gallery.comments

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo

import kotlinx.android.synthetic.main.gallery_post_comments_item.view.*

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.map

class CommentsAdapter(
  items: List<Comment> = emptyList()
) : RegularBaseAdapter<Comment, CommentsAdapter.ViewHolder>(items) {
  /**
   * These stay null until optionsClicks(), userClicks() or replyClicks() runs; each new call
   * replaces the field, so an earlier channel stops getting clicks from this adapter.
   */
  private var optionsClicksChannel: SendChannel<Comment>? = null
  private var userClicksChannel: SendChannel<Comment>? = null
  private var replyClicksChannel: SendChannel<Comment>? = null
  /**
   * Shared by every created row and the preloader, so preloaded images use the measured size of a
   * row's picture view.
   */
  private val preloadSizeProvider = ViewPreloadSizeProvider<Comment>()

  /**
   * A CONFLATED channel keeps only the newest unreceived Comment, so fast repeated taps collapse
   * into the last one.
   */
  fun optionsClicks(): ReceiveChannel<Comment> =
      Channel<Comment>(Channel.CONFLATED).apply { this@CommentsAdapter.optionsClicksChannel = this }

  fun userClicks(): ReceiveChannel<Comment> =
      Channel<Comment>(Channel.CONFLATED).apply { this@CommentsAdapter.userClicksChannel = this }


  fun replyClicks(): ReceiveChannel<Comment> =
      Channel<Comment>(Channel.CONFLATED).apply { this@CommentsAdapter.replyClicksChannel = this }

  override fun onCreateViewHolder(
    /**
     * The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     */
    parent: ViewGroup, viewType: Int): ViewHolder { // create a new view
    val v = LayoutInflater.from(parent.context)
        .inflate(R.layout.gallery_post_comments_item, parent, false)
    // The size provider reads its size from this view once it is laid out.
    return ViewHolder(v).also { preloadSizeProvider.setView(v.userProfilePicture) }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]

    holder.bind(item)

    // The click handlers are hooked up on every bind, mapping each tap to this row's current item.
    holder.itemView.clicks()
        .map { item }
        .sendTo(bg, ::itemClicksChannel)

    holder.containerView.userClickSpace.clicks()
        .map { item }
        .sendTo(bg, ::userClicksChannel)

    holder.containerView.commentPopupButton.clicks()
        .map { item }
        .sendTo(bg, ::optionsClicksChannel)

    holder.containerView.commentReplyButton.clicks()
        .map { item }
        .sendTo(bg, ::replyClicksChannel)
  }

  /**
   * The list is passed as a property reference, and at most 10 items ahead are preloaded.
   */
  fun preloader(view: View): RecyclerViewPreloader<Comment> {
    return RecyclerViewPreloader(
        Glide.with(view),
        CommentPreloadModelProvider(view, ::items),
        preloadSizeProvider,
        10)
  }

  // Provide a reference to the views for each data item
  // Complex data items may need more than one view per item, and
  // you provide access to all the views for a data item in a view holder
  class ViewHolder(containerView: View) : BaseViewHolder<Comment>(containerView) {
    override fun bind(item: Comment) {
      Glide.with(itemView)
          .loadImage(item)
          .into(containerView.userProfilePicture)

      containerView.authorDisplayName.text = item.authorDisplayName

      // The timestamp is read as epoch milliseconds and shown at day resolution, so a comment from
      // earlier today reads as "Today" rather than a count of hours.
      containerView.commentTime.text = DateUtils.getRelativeTimeSpanString(
          item.timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)

      containerView.comment.text = item.text
    }
  }
}
