/*
 * Shows tagged users as rows, each with a profile picture and display name, and reports a tap on a
 * row as that row's User through itemClicksChannel. DiffBaseAdapter compares items with the id
 * rules given here. onCreateViewHolder inflates one layout per row, and ViewHolder fills it,
 * loading the picture through the User overload of loadImage.
 */
package com.rensazo.recolor.app.gallery.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import com.bumptech.glide.Glide
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.longId
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.sendTo
import kotlinx.android.synthetic.main.gallery_post_usertags_item.view.userDisplayName
import kotlinx.android.synthetic.main.gallery_post_usertags_item.view.userProfilePicture
import kotlinx.coroutines.channels.map

class UserTagsAdapter(val users: List<User> = emptyList()) :
  DiffBaseAdapter<User, UserTagsAdapter.ViewHolder>(users) {

  override fun getItemId(item: User): Long = item.longId

  /**
   * Rows match by id alone, so a user whose other fields change still counts as the same row.
   */
  override fun areItemsTheSame(oldItem: User, newItem: User): Boolean = oldItem.id == newItem.id

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    ViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.gallery_post_usertags_item,
        parent,
        false
      )
    )

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val user = items[position]
    holder.bind(user)
    // The user is captured at bind time, so a tap sends the user bound to this position, delivered
    // on bg.
    holder.itemView.clicks()
      .map { user }
      .sendTo(bg, this::itemClicksChannel)
  }

  class ViewHolder(containerView: View) : BaseViewHolder<User>(containerView) {
    override fun bind(item: User) {
      Glide.with(itemView)
        .loadImage(item)
        .into(containerView.userProfilePicture)
      containerView.userDisplayName.text = item.displayName
    }
  }
}
