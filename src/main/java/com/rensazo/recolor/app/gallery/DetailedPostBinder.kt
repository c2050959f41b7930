/*
 * Shows Post items as detailed cards in a RecyclerView and turns taps on each card into Post
 * events on shared flows that callers collect. createViewHolder builds PostViewHolder, and bind
 * fills every view. When PostDiffCallback reports a change, bindPayload refreshes only the fields
 * its ChangePayload marks. A like can run an animation first: the publish is stored in the
 * holder's pendingAction and run by whichever comes first, the animation's end or the holder's
 * detach. takePendingAction empties that slot, so a stored like is published only once.
 */
package com.rensazo.recolor.app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.glide.ProgressBarRequestListener
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.isRecolorSupported
import com.rensazo.recolor.domain.model.longId
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.coroutines.emitTo
import com.rensazo.recolor.domain.util.coroutines.tryEmit as publish
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.util.view.GestureSwitch as ActionSwitch
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration as Decoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator as DiffCallback
import unnamed.ItemDetailedPostBinding
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingViewHolder as RvViewHolder
import unnamed.SpringInterpolator
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.eventContext
import unnamed.formatTimestamp
import unnamed.gestures
import unnamed.mainContext
import unnamed.getGlideRequestManager as requestManagerOrNull

class DetailedPostBinder(
  private val showComments: Boolean,
  private val recolorEnabled: Boolean,
  private val popupEnabled: Boolean,
  forceAvatar: Boolean,
  vararg decorations: Decoration
) : RvBinder<Post, String, DetailedPostBinder.ChangePayload, DetailedPostBinder.PostViewHolder> (
  DetailedPostBinder.ChangePayload::class,
  DetailedPostBinder.PostDiffCallback(forceAvatar),
  *decorations
) {
  /**
   * The four plain channels have no buffer and are fed through emitTo in eventContext().
   */
  private val userClickChannel = MutableSharedFlow<Post>()
  /**
   * This is the only channel with one slot of extra buffer, and the only one written through
   * publish instead of emitTo.
   */
  private val likeChannel = MutableSharedFlow<Post>(extraBufferCapacity = 1)
  private val commentsChannel = MutableSharedFlow<Post>()
  private val recolorChannel = MutableSharedFlow<Post>()
  private val popupChannel = MutableSharedFlow<Post>()

  val userClickFlow: SharedFlow<Post> = userClickChannel.asSharedFlow()
  val likeFlow: SharedFlow<Post> = likeChannel.asSharedFlow()
  val commentsFlow: SharedFlow<Post> = commentsChannel.asSharedFlow()
  val recolorFlow: SharedFlow<Post> = recolorChannel.asSharedFlow()
  val popupFlow: SharedFlow<Post> = popupChannel.asSharedFlow()

  /**
   * Shared by every like animation this binder starts.
   */
  private val likeInterpolator = SpringInterpolator(0.2, 20.0)

  /**
   * When false, no animation runs and only the like button publishes. A gesture on the image
   * passes liked = false, so with this off it publishes nothing.
   */
  var animateLikes = false
  /**
   * Runs the like animation when animateLikes is set and defers the publish; otherwise publishes
   * at once, but only if liked is true.
   */
  private fun likeAnimation(holder: PostViewHolder, item: Post, switch: ActionSwitch, liked: Boolean) {
    val vb = holder.viewBinding

    if (animateLikes) {
      val image = vb.likeAnimationAsset

      // While the switch is disabled, the like button's check in bindActions refuses to start a
      // second animation; completeLike enables it again.
      switch.isEnabled = false
      if (image.visibility != View.VISIBLE) image.visibility = View.VISIBLE

      // Runs when the animation ends, or when the holder is attached again before that
      holder.pendingAction = {
        completeLike(holder, item, switch)
      }

      // Each call loads a new Animation instance, so the listener below belongs only to this run.
      with (AnimationUtils.loadAnimation(image.context.applicationContext, R.anim.like_animation)) {
        interpolator = likeInterpolator

        setAnimationListener(object : Animation.AnimationListener {
          override fun onAnimationRepeat(animation: Animation) {
          }

          override fun onAnimationEnd(animation: Animation) {
            // Taking the action clears the slot, so a later detach has nothing left to run.
            holder.takePendingAction()?.invoke()
            // The listener is removed after it fires once.
            this@with.setAnimationListener(null)
          }

          override fun onAnimationStart(animation: Animation) {
          }
        })

        image.startAnimation(this)
      }
    } else if (liked) {
      likeChannel.publish(item)
    }
  }

  /**
   * Publishes the like, hides the animation asset and enables the switch again. It is reached only
   * through a holder's pendingAction.
   */
  private fun completeLike(holder: PostViewHolder, post: Post, actionSwitch: ActionSwitch) {
    likeChannel.publish(post)

    holder.viewBinding.likeAnimationAsset.apply { if (visibility != View.GONE) visibility = View.GONE }

    actionSwitch.isEnabled = true
  }

  /**
   * Updates only the views whose flag is set in the payload. Example: likes go from 3 to 4 and
   * liked from false to true, so only setLikeCount(4) and setLiked(true) run.
   */
  override fun bindPayload(holder: PostViewHolder, item: Post, payload: ChangePayload): Unit = with(holder) {
    with (payload) {
      // avatarChanged is always true when the diff callback was built with forceAvatar, so the
      // avatar reloads on every payload bind.
      if (avatarChanged) loadAvatar(item.profilePictureUrl)
      if (artChanged) loadArt(item.artUrl)
      if (nameChanged) setDisplayName(item.displayName)
      if (timestampChanged) setTimestamp(item.timestamp)
      if (commentsChanged) setCommentCount(item.comments)
      if (likesChanged) setLikeCount(item.likes)
      if (likedChanged) setLiked(item.liked)
    }
  }

  /**
   * Runs on every detach; takePendingAction returns null when no like is pending, so this is then
   * a no-op.
   */
  override fun onDetached(holder: PostViewHolder): Unit = with(holder) {
    takePendingAction()?.invoke()
  }

  /**
   * A new ActionSwitch is made on every bind and shared by the image gesture and the like button,
   * so one animation blocks both.
   */
  override fun PostViewHolder.bindActions(item: Post) {
    val gestureSwitch = ActionSwitch()
    viewBinding.apply {
      // Image gestures go to likeAnimation on mainContext() with liked = false and with the switch
      // the gesture handler supplies.
      postImage.gestures(gestureSwitch).consumeOnEach(mainContext()) { switch ->
        likeAnimation(this@bindActions, item, switch, false)
      }
      // The four plain clicks each map to the bound item and emit to their channel.
      userClickSpace.clicks().map { item }.emitTo(eventContext(), userClickChannel)
      postPopupButton.clicks().map { item }.emitTo(eventContext(), popupChannel)
      postRecolorThis.clicks().map { item }.emitTo(eventContext(), recolorChannel)
      postLike.clicks().consumeOnEach(mainContext()) {
        if (gestureSwitch.isEnabled) likeAnimation(this@bindActions, item, gestureSwitch, true)
      }
      postComments.clicks().map { item }.emitTo(eventContext(), commentsChannel)
    }
  }

  override fun createViewHolder(parent: ViewGroup): PostViewHolder {
    val vb = ItemDetailedPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    // showComments reaches the holder as commentsEnabled. Note the argument order: recolorEnabled
    // comes first here, while showComments comes first in the binder's constructor.
    return PostViewHolder(vb, recolorEnabled, showComments, popupEnabled)
  }

  class PostViewHolder(
    val viewBinding: ItemDetailedPostBinding,
    private val recolorEnabled: Boolean,
    private val commentsEnabled: Boolean,
    private val popupEnabled: Boolean
  ) : RvViewHolder<Post>(viewBinding) {
    /**
     * Holds the deferred like publish set by likeAnimation; it is null when no like is pending.
     */
    var pendingAction: (() -> Unit)? = null

    /**
     * Visibility is set only when it differs from the current value. After the three toggles,
     * every content field is loaded again.
     */
    override fun bind(item: Post) {
      viewBinding.apply {
        postComments.apply {
          if (commentsEnabled) {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
          } else {
            if (visibility != View.GONE) visibility = View.GONE
          }
        }

        postRecolorThis.apply {
          // The recolor button needs both the binder flag and the post's isRecolorSupported; if
          // either is false it is GONE.
          if (recolorEnabled && item.isRecolorSupported) {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
          } else {
            if (visibility != View.GONE) visibility = View.GONE
          }
        }

        postPopupButton.apply {
          if (popupEnabled) {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
          } else {
            if (visibility != View.GONE) visibility = View.GONE
          }
        }
      }
      loadAvatar(item.profilePictureUrl)
      loadArt(item.artUrl)
      setDisplayName(item.displayName)
      setTimestamp(item.timestamp)
      setCommentCount(item.comments)
      setLikeCount(item.likes)
      setLiked(item.liked)
    }

    /**
     * If requestManagerOrNull returns null, nothing loads and the image keeps its old content.
     * ProgressBarRequestListener is given imageProgressBar.
     */
    fun loadArt(url: String) {
      viewBinding.root.requestManagerOrNull()?.load(url)?.listener(
          ProgressBarRequestListener(viewBinding.imageProgressBar)
      )?.centerCrop()?.into(viewBinding.postImage)
    }

    fun setCommentCount(count: Int) {
      viewBinding.postComments.text = count.toString()
    }

    fun setDisplayName(name: String) {
      viewBinding.postName.text = name
    }

    fun setLikeCount(count: Int) {
      viewBinding.postLike.text = count.toString()
    }

    fun setLiked(liked: Boolean) {
      viewBinding.postLike.isSelected = liked
    }

    fun setTimestamp(timestamp: Long) {
      viewBinding.postTimestamp.text = viewBinding.root.formatTimestamp(timestamp)
    }

    /**
     * The placeholder drawable is used both while loading and on error.
     */
    fun loadAvatar(url: String?) {
      val options = RequestOptions().error(R.drawable.placeholder)
          .placeholder(R.drawable.placeholder)
          .circleCrop()

      // Skipping the memory cache and using DiskCacheStrategy.NONE makes each avatar load go to
      // the source instead of a cached copy.
      val cacheOptions =
          RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)

      viewBinding.root.requestManagerOrNull()
          ?.load(url)
          ?.apply(options)
          ?.apply(cacheOptions)
          ?.into(viewBinding.postAvatar)
    }

    /**
     * Returns the pending action and clears the slot in one step, so the animation end and the
     * detach can never both run the same action.
     */
    fun takePendingAction(): (() -> Unit)? {
      val action = pendingAction
      pendingAction = null
      return action
    }
  }

  /**
   * Items are matched by their String id. getLongId supplies the Long form from longId.
   */
  class PostDiffCallback(private val forceAvatar: Boolean) : DiffCallback<Post, String, ChangePayload> {
    override fun getId(item: Post): String = item.id

    override fun getLongId(item: Post): Long = item.longId

    /**
     * Compares each field that bindPayload handles. The with block only returns the payload it was
     * given.
     */
    override fun payload(old: Post, new: Post): ChangePayload =
        with(ChangePayload(
            commentsChanged = old.comments != new.comments,
            likesChanged = old.likes != new.likes,
            likedChanged = old.liked != new.liked,
            avatarChanged = forceAvatar || old.profilePictureUrl != new.profilePictureUrl,
            artChanged = old.artUrl != new.artUrl,
            nameChanged = old.displayName != new.displayName,
            timestampChanged = old.timestamp != new.timestamp
        )) { this }
  }

  /**
   * One flag per field that bindPayload can refresh on its own.
   */
  class ChangePayload(
    val commentsChanged: Boolean,
    val likesChanged: Boolean,
    val likedChanged: Boolean,
    val avatarChanged: Boolean,
    val artChanged: Boolean,
    val nameChanged: Boolean,
    val timestampChanged: Boolean
  )
}
