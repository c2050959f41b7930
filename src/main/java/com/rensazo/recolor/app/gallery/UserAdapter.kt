/*
 * Shows users in a RecyclerView row by row, with display name, like count, follow label and a
 * Glide-loaded profile picture. Rows are matched by id, and when only likes or following differ,
 * getChangePayload yields a UserPayload so the payload bind redraws just those views. Every bind
 * also wires row clicks into itemClicksChannel and follow-button clicks into followClicksChannel
 * through sendTo on bg. preloadSizeProvider links onCreateViewHolder, which hands it a picture
 * view, with the preloader built by preloader.
 */
package com.rensazo.recolor.app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.longId
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo
import com.rensazo.recolor.domain.util.format.shortenNumber
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.map

class UserAdapter(items: List<User> = listOf()) : DiffBaseAdapter<User>(items) {
  /**
   * Null until followClicks() is called, and each call replaces it with a new channel.
   */
  private var followClicksChannel : SendChannel<User>? = null

  /**
   * Shared so preloaded images are sized from the row's picture view set in onCreateViewHolder.
   */
  private val preloadSizeProvider = ViewPreloadSizeProvider<User>()

  class ViewHolder(override val containerView: View) : BaseViewHolder<User>(containerView) {
    override fun bind(item: User) {
      containerView.findViewById<TextView>(R.id.userDisplayNameOption).run {
        text = item.displayName
      }
      bindLikeCount(item.likes)

      bindFollowing(item.following)

      Glide.with(itemView)
        .loadImage(item)
        .into(containerView.findViewById<CircleImageView>(R.id.userProfilePicture))
    }
    // Called alone on payload binds, so it touches only the like count view; the plural form is
    // picked from the raw count while the text shows the shortened number.
    fun bindLikeCount(likeCount: Int) {
      containerView.findViewById<TextView>(R.id.userLikeCount).run {
        text = containerView.resources.getQuantityString(
          R.plurals.likeCount,
          likeCount,
          likeCount.shortenNumber()
        )
      }
    }
    // Used on full binds, on payload binds and at once when the follow button is clicked.
    fun bindFollowing(following: Boolean) {
      containerView.findViewById<TextView>(R.id.followButton).run {
        text = containerView.resources.getString(
          if (following) R.string.userFollowing else R.string.userFollow
        )
      }
    }
  }

  override fun getItemId(item: User) = item.longId

  /**
   * Identity is the id alone, so a changed like count or follow state is treated as the same row
   * with new contents.
   */
  override fun areItemsTheSame(oldItem: User, newItem: User) =
    oldItem.id == newItem.id

  /**
   * Returns a payload only when likes or following changed; any other change returns null so the
   * row is fully rebound.
   */
  override fun getChangePayload(oldItem: User, newItem: User): Any? =
    UserPayload(
      oldItem.likes != newItem.likes,
      oldItem.following != newItem.following
    ).takeIf { it.isLikeCountChanged || it.isFollowingChanged }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    ViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.gallery_user, parent, false)
    ).also {
      // Runs for every created holder, so the size provider measures a real picture view.
      preloadSizeProvider.setView(it.containerView.findViewById<CircleImageView>(R.id.userProfilePicture))
    }


  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]
    holder.bind(item)
    holder.bindActions(item)
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int,
    payloads: List<Any>
  ) {
    // No payload means a full rebind; payloads with no UserPayload among them leave only
    // bindActions to run.
    if (!payloads.isNullOrEmpty()) {
      payloads
        .asSequence()
        .filterIsInstance<UserPayload>()
        .run {
          val item = items[position]

          // Several payloads can arrive merged for one position, and each applies its own flags.
          forEach {
            if (it.isLikeCountChanged) holder.bindLikeCount(item.likes)
            if (it.isFollowingChanged) holder.bindFollowing(item.following)
          }

          // Rewired so clicks map to the current User instead of the one captured at an earlier
          // bind.
          holder.bindActions(item)
        }
    } else {
      onBindViewHolder(holder, position)
    }
  }

  override fun ViewHolder.bindActions(item: User) {
    val container = itemView
    container.clicks().map { item }
      .sendTo(bg, this@UserAdapter::itemClicksChannel)

    val followButton = containerView.findViewById<TextView>(R.id.followButton)
    // The label flips from item.following, which is not changed here, so clicking again before an
    // update shows the same flipped label.
    followButton.clicks().map {
      bindFollowing(!item.following)
      item
    }
      .sendTo(bg, this@UserAdapter::followClicksChannel)
  }

  fun preloader(view: View): RecyclerViewPreloader<User> =
    RecyclerViewPreloader(
      Glide.with(view),
      UserPreloadModelProvider(view, ::items),
      preloadSizeProvider,
      MAX_PRELOAD
    )

  /**
   * Conflated, so only the latest click not yet received is kept.
   */
  fun followClicks(): ReceiveChannel<User> =
    Channel<User>(Channel.CONFLATED).apply { followClicksChannel = this }
}
