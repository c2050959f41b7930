/*
 * Lists blocked users with name, like count and profile picture, and exposes row taps and unblock
 * taps as coroutine channels. Each created holder passes its picture view to one shared size
 * provider. The preloader built by preloader() uses that size to fetch upcoming pictures, reading
 * the adapter's current items through a function reference. unblockClicksChannel stays null until
 * unblockClicks() is called.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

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
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo
import com.rensazo.recolor.domain.util.format.shortenNumber

import kotlinx.android.synthetic.main.settings_blocked_users_item.view.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.map

class BlockedUsersAdapter(items: List<User> = emptyList()) :
  DiffBaseAdapter<User, BlockedUsersAdapter.ViewHolder>(
    items
  ) {
  /**
   * A single provider shared by all holders, sized from whichever picture view was last passed to
   * setView.
   */
  private val preloadSizeProvider = ViewPreloadSizeProvider<User>()

  class ViewHolder(containerView: View) : BaseViewHolder<User>(containerView) {
    override fun bind(item: User) = with(containerView) {
      blockedUserDisplayName.text = item.displayName
      // The exact likes count picks the plural form, while the displayed number is the shortened
      // one.
      blockedUserLikeCount.text = resources.getQuantityString(
        R.plurals.likeCount,
        item.likes,
        item.likes.shortenNumber()
      )
      Glide.with(itemView)
        .loadImage(item)
        .into(blockedUserProfilePicture)
    }
  }

  /**
   * Passing ::items makes the model provider read the list as it is at each lookup, not a copy
   * taken now.
   */
  fun preloader(view: View) = RecyclerViewPreloader<User>(
    Glide.with(view),
    UserPreloadModelProvider(view, ::items),
    preloadSizeProvider,
    MAX_PRELOAD
  )

  private var unblockClicksChannel: SendChannel<User>? = null

  /**
   * Each call creates a new conflated channel and replaces the previous one, so only the latest
   * receiver gets taps. An unread tap is overwritten by a newer one.
   */
  fun unblockClicks(): ReceiveChannel<User> = Channel<User>(Channel.CONFLATED).also { unblockClicksChannel = it }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(
      R.layout.settings_blocked_users_item,
      parent,
      false
    )
    return ViewHolder(view).also { preloadSizeProvider.setView(view.blockedUserProfilePicture) }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val user = items[position]

    holder.bind(user)

    // Row taps are mapped to this row's user and sent on bg to the item click channel.
    holder.itemView
      .clicks()
      .map { user }
      .sendTo(bg, this::itemClicksChannel)

    holder.containerView
      .findViewById<TextView>(R.id.unblockButton)
      .clicks()
      .map { user }
      .sendTo(bg, this::unblockClicksChannel)
  }
}
