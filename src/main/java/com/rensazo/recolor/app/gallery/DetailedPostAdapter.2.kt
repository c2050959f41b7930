/*
 * Binds Post items into gallery_post rows and turns taps on each row into Posts sent over
 * coroutine channels. A full bind sets every view, while a payload bind redraws only the parts
 * flagged in PostPayload; both then rewire the click handlers through bindActions so they capture
 * the current item. Callers get a ReceiveChannel from userClicks, commentClicks, optionsClicks or
 * likeClicks. Each call replaces the stored send side, so only the most recent channel of each
 * kind receives events. Likes go through likeAnimation, which can defer the like through
 * pendingAnimationAction until the animation ends or the row detaches.
 */
package com.rensazo.recolor.app.gallery

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.GestureSwitch
import com.rensazo.recolor.app.util.view.animations.BounceInterpolator
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.coroutines.doubleClicks
import com.rensazo.recolor.app.util.view.glide.ProgressBarRequestListener
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import com.rensazo.recolor.app.util.view.time.relativeTimeSpanString
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.getLongId
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.consumeEach
import com.rensazo.recolor.domain.util.coroutines.sendTo
import com.rensazo.recolor.domain.util.format.shortenNumber

import kotlinx.android.synthetic.main.gallery_post.view.*
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.map

/**
 * showCommentsCount decides whether every row shows its comment count, and rebindProfilePicture
 * makes every diff see changed contents so avatars reload.
 */
class DetailedPostAdapter(
    items: List<Post> = emptyList(),
    private val showCommentsCount: Boolean = false,
    private val rebindProfilePicture: Boolean = false
) : DiffBaseAdapter<Post, DetailedPostAdapter.ViewHolder>(
    items = items,
    enableDiffing = false
) {

  class ViewHolder(
      containerView: View,
      private val showCommentsCount: Boolean
  ) : BaseViewHolder<Post>(containerView) {
    // Reading the pending action also clears it, so it runs at most once
    var pendingAnimationAction: (() -> Unit)? = null
      get() = field?.also { field = null }

    /**
     * Sets every view from the item. The comment count visibility is fixed for the whole adapter,
     * not per post.
     */
    override fun bind(item: Post) {
      bindProfilePicture(item.profilePictureUrl)
      Glide.with(itemView)
          .load(item.artUrl)
          .listener(ProgressBarRequestListener(containerView.imageProgressBar))
          .apply(RequestOptions.centerCropTransform())
          .into(containerView.postImage)
      containerView.userDisplayName.text = item.displayName
      containerView.postCommentsCount.visibility =
          if (showCommentsCount) View.VISIBLE else View.GONE
      bindPostTime(item.timestamp)
      bindCommentCount(item.comments)
      bindLikeCount(item.likes)
      bindLiked(item.liked)
    }

    private fun bindPostTime(timestamp: Long) {
      containerView.postTime.text = relativeTimeSpanString(timestamp)
    }

    /**
     * The plural form is chosen from the exact count, while the displayed number is the
     * shortenNumber form of it.
     */
    fun bindCommentCount(commentsCount: Int) {
      containerView.postCommentsCount.text =
          containerView.resources.getQuantityString(
              R.plurals.commentCount,
              commentsCount,
              shortenNumber(commentsCount.toLong())
          )
    }

    fun bindLikeCount(likeCount: Int) {
      containerView.postLikeCount.text =
          containerView.resources.getQuantityString(
              R.plurals.likeCount,
              likeCount,
              shortenNumber(likeCount.toLong())
          )
    }

    /**
     * SRC_IN paints the icon's opaque pixels in the chosen color, so liked and unliked states
     * differ only in tint.
     */
    fun bindLiked(isLiked: Boolean) {
      val resId = if (isLiked) R.color.recolorRed100 else R.color.text54
      containerView.likeButton.colorFilter =
          PorterDuffColorFilter(
              ContextCompat.getColor(containerView.context, resId),
              PorterDuff.Mode.SRC_IN
          )
    }

    /**
     * Memory and disk caching are both off, so a new image behind an unchanged URL is fetched
     * again. A failed load shows the default profile drawable.
     */
    fun bindProfilePicture(profilePictureUrl: String?) {
      Glide.with(itemView)
          .load(profilePictureUrl)
          .apply(
              RequestOptions()
                  .skipMemoryCache(true)
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .placeholder(R.drawable.ic_profile_default)
                  .error(R.drawable.ic_profile_default)
                  .centerCrop()
          )
          .into(containerView.userProfilePicture)
    }
  }

  /**
   * Each call to userClicks makes a new conflated channel and overwrites this field. A conflated
   * channel keeps only the latest Post that has not been received yet.
   */
  private var userClicksChannel: SendChannel<Post>? = null
  fun userClicks(): ReceiveChannel<Post> = Channel<Post>(Channel.CONFLATED).also { userClicksChannel = it }

  private var commentClicksChannel: SendChannel<Post>? = null
  fun commentClicks(): ReceiveChannel<Post> = Channel<Post>(Channel.CONFLATED).also { commentClicksChannel = it }

  private var optionsClicksChannel: SendChannel<Post>? = null
  fun optionsClicks(): ReceiveChannel<Post> = Channel<Post>(Channel.CONFLATED).also { optionsClicksChannel = it }

  private var likeClicksChannel: SendChannel<Post>? = null
  fun likeClicks(): ReceiveChannel<Post> = Channel<Post>(Channel.CONFLATED).also { likeClicksChannel = it }

  private val likeInterpolator = BounceInterpolator(0.2, 20.0)

  /**
   * When this is false, a double tap sends nothing, and the like button sends its like at once
   * with no animation.
   */
  var isLikeGestureEnabled: Boolean = false

  override fun getItemId(item: Post): Long = getLongId(item)

  override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.id == newItem.id

  /**
   * With rebindProfilePicture set, this is always false, so every row whose id matches gets a
   * change payload.
   */
  override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean =
      !rebindProfilePicture && super.areContentsTheSame(oldItem, newItem)

  /**
   * The profile picture flag is always true, so every payload bind reloads the avatar.
   */
  override fun getChangePayload(oldItem: Post, newItem: Post): Any? =
      PostPayload(
          isCommentsCountChanged = oldItem.comments != newItem.comments,
          isLikeCountChanged = oldItem.likes != newItem.likes,
          isLikedChanged = oldItem.liked != newItem.liked,
          isProfilePictureChanged = true
      )

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      ViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.gallery_post, parent, false),
          showCommentsCount
      )

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val post = items[position]
    holder.bind(post)
    holder.bindActions(post)
  }

  /**
   * Several PostPayloads can arrive for one bind. Each flag found in any of them redraws its view,
   * and objects of other types are ignored.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position)
    } else {
      val availablePayloads = payloads
          .filterIsInstance<PostPayload>()
      val item = items[position]

      availablePayloads.forEach {
        if (it.isLikeCountChanged) holder.bindLikeCount(item.likes)
        if (it.isLikedChanged) holder.bindLiked(item.liked)
        if (it.isCommentsCountChanged) holder.bindCommentCount(item.comments)
        if (it.isProfilePictureChanged) holder.bindProfilePicture(item.profilePictureUrl)
      }

      // Runs even when no flag matched, so the handlers always capture the latest item.
      holder.bindActions(item)
    }
  }

  /**
   * If a like animation is still running, its like is sent here before the row leaves the window.
   * Reading the property clears it, so onAnimationEnd cannot send it a second time.
   */
  override fun onViewDetachedFromWindow(holder: ViewHolder) {
    holder.pendingAnimationAction?.invoke()
    super.onViewDetachedFromWindow(holder)
  }

  /**
   * A new GestureSwitch is made on each bind and shared by the double-tap and like-button
   * handlers, which both pass it to likeAnimation.
   */
  override fun ViewHolder.bindActions(item: Post) {
    val holder = this
    val gs = GestureSwitch()

    containerView.postImage.doubleClicks(gs)
        .consumeEach(UI) {
          likeAnimation(holder, item, it)
        }

    // The like button always reports the like, even when the gesture animation is disabled
    containerView.likeButton.clicks()
        .consumeEach(UI) {
          likeAnimation(holder, item, gs, forceIntent = true)
        }

    containerView.userClickSpace.clicks()
        .map { item }
        .sendTo(bg, ::userClicksChannel)

    containerView.postPopupButton.clicks()
        .map { item }
        .sendTo(bg, ::optionsClicksChannel)

    containerView.postCommentsCount.clicks()
        .map { item }
        .sendTo(bg, ::commentClicksChannel)
  }

  /**
   * With the gesture enabled, it disables gs, shows the like asset and stores likeGestureAction as
   * the pending action. It then plays like_scale, and the like is sent only when that action runs.
   * With the gesture disabled, only a forced call sends the like, right away.
   */
  private fun likeAnimation(holder: ViewHolder, item: Post, gs: GestureSwitch, forceIntent: Boolean = false) {
      if (isLikeGestureEnabled) {
        holder.containerView.likeAnimationAsset.apply {
          // Stays disabled until likeGestureAction turns it back on, at the end of the animation
          // or on detach.
          gs.isEnabled = false
          visibility = View.VISIBLE

          // A second like before the first animation ends replaces the stored action, so only one
          // like is sent for the pair.
          holder.pendingAnimationAction = {
            likeGestureAction(holder, item, gs)
          }

          val animation = AnimationUtils.loadAnimation(context.applicationContext, R.anim.like_scale).apply {
            interpolator = likeInterpolator
            setAnimationListener(object : Animation.AnimationListener {
              override fun onAnimationRepeat(animation: Animation) {}
              override fun onAnimationStart(animation: Animation) {}
              override fun onAnimationEnd(animation: Animation) {
                // Does nothing if a detach has already taken and run the action.
                holder.pendingAnimationAction?.invoke()
                setAnimationListener(null)
              }
            })
          }

          startAnimation(animation)
        }
      } else {
        if (forceIntent) {
          // If likeClicks has never been called, the field is null and the like is dropped.
          likeClicksChannel?.offer(item)
        }
      }
  }

  /**
   * Sends the like, hides the animation asset and turns gestures back on. Together these undo the
   * setup done in likeAnimation.
   */
  private fun likeGestureAction(holder: ViewHolder, item: Post, gestureSwitch: GestureSwitch) {
    likeClicksChannel?.offer(item)
    holder.containerView.likeAnimationAsset.visibility = View.GONE
    gestureSwitch.isEnabled = true
  }
}
