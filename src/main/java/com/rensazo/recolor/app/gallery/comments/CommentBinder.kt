/*
 * Binds comment items into a recycler list and turns taps on them into streams of comments. The
 * diff callback decides which comments changed and builds a per-field payload. bindPayload then
 * refreshes only those fields, while a full bind fills time, avatar, name and text through the
 * view holder. After each bind, onItemBound wires three tap targets so that a tap emits the bound
 * Comment into one of three shared flows, which callers read through the public flow getters.
 */
package com.rensazo.recolor.app.gallery.comments

import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.getRelativeTimeSpanString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.model.longId
import com.rensazo.recolor.domain.util.coroutines.emitTo
import java.lang.System.currentTimeMillis
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import unnamed.CommentItemBinding
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator as DiffCallback
import com.rensazo.recolor.R.drawable as Drawables
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration as RvDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingViewHolder as RvViewHolder
import unnamed.bindScope
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.findRequestManager
import com.bumptech.glide.request.RequestOptions

internal class CommentBinder(
  vararg decorations: RvDecoration
): RvBinder<Comment, String, CommentBinder.CommentChangePayload, CommentBinder.CommentViewHolder>(
  CommentChangePayload::class,
  CommentDiffCallback,
  *decorations
) {

  /**
   * These flows keep the MutableSharedFlow defaults, which have no replay, so a collector that
   * subscribes later does not receive taps made before it started.
   */
  private val popupClicks = MutableSharedFlow<Comment>()
  private val replyClicks = MutableSharedFlow<Comment>()
  private val profileClicks = MutableSharedFlow<Comment>()

  internal class CommentChangePayload(
    val authorNameChanged: Boolean,
    val pictureChanged: Boolean,
    val textChanged: Boolean
  )

  internal object CommentDiffCallback: DiffCallback<Comment, String, CommentChangePayload> {
    override fun getId(item: Comment): String = item.id
    override fun getLongId(item: Comment): Long = item.longId

    // Two comments count as equivalent only when text, author name and picture URL all match; the
    // timestamp is not compared.
    override fun areEquivalent(old: Comment, new: Comment): Boolean =
      old.text == new.text &&
          old.authorDisplayName == new.authorDisplayName &&
          old.authorProfilePictureUrl == new.authorProfilePictureUrl

    // Each flag is true for a field that differs. For example, a comment edited from "hi" to "hey"
    // with the same author gives (false, false, true), so bindChanges only resets the body text.
    override fun payload(old: Comment, new: Comment): CommentChangePayload =
      CommentChangePayload(
        old.authorDisplayName != new.authorDisplayName,
        old.authorProfilePictureUrl != new.authorProfilePictureUrl,
        old.text != new.text
      )
  }

  override fun onItemBound(holder: CommentViewHolder, item: Comment) {
    bindActions(holder, item)
  }

  protected fun bindActions(holder: CommentViewHolder, item: Comment): Unit = holder.binding.run {
    // Each tap is mapped to the Comment bound at that moment and emitted in the scope returned by
    // bindScope().
    userClickSpace.clicks().map { item }.emitTo(bindScope(), profileClicks)
    commentPopupButton.clicks().map { item }.emitTo(bindScope(), popupClicks)
    commentReplyButton.clicks().map { item }.emitTo(bindScope(), replyClicks)
  }

  override fun createViewHolder(parent: ViewGroup): CommentViewHolder {
    return CommentViewHolder(CommentItemBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    ))
  }

  override fun bindPayload(holder: CommentViewHolder, item: Comment, payload: CommentChangePayload) {
    // The base class is given CommentChangePayload::class as the payload type.
    bindChanges(holder, item, payload)
  }

  /**
   * Only the flagged fields are touched; the relative time is set only by a full bind.
   */
  protected fun bindChanges(holder: CommentViewHolder, item: Comment, payload: CommentChangePayload) {
    if (payload.authorNameChanged) holder.setAuthorName(item.authorDisplayName)
    if (payload.pictureChanged)    holder.loadAvatar(item.authorProfilePictureUrl)
    if (payload.textChanged)       holder.setBodyText(item.text)
  }

  fun popupClickFlow(): Flow<Comment> = popupClicks.asSharedFlow()
  fun replyClickFlow(): Flow<Comment> = replyClicks.asSharedFlow()
  fun profileClickFlow(): Flow<Comment> = profileClicks.asSharedFlow()

  internal class CommentViewHolder(val binding: CommentItemBinding):
    RvViewHolder<Any>(binding) {

    override fun bind(item: Any) {
      bind(item as Comment)
    }

    fun bind(item: Comment) = binding.run {
      // The time is relative to the clock at bind time, with a minimum resolution of one day, so a
      // comment from earlier today is labelled by day rather than by minutes or hours.
      commentTime.text = getRelativeTimeSpanString(item.timestamp, currentTimeMillis(), DAY_IN_MILLIS)
      loadAvatar(item.authorProfilePictureUrl)
      setAuthorName(item.authorDisplayName)
      setBodyText(item.text)

    }

    fun setAuthorName(name: String) = binding.run {
      authorDisplayName.text = name
    }

    // If findRequestManager returns null, the chain stops and the image view keeps whatever it
    // showed. Otherwise Glide shows defaultAvatar while loading and also when url is null, and
    // crops the result to a circle.
    fun loadAvatar(url: String?): Unit = binding.run {
      findRequestManager(root)
        ?.load(url)
        ?.apply(RequestOptions().placeholder(Drawables.defaultAvatar).fallback(Drawables.defaultAvatar).circleCrop())
        ?.into(userProfilePicture)
    }

    fun setBodyText(text: String) = binding.run {
      comment.text = text
    }
  }
}
