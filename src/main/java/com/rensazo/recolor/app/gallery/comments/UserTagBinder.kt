/*
 * Adapts a list of tagged users into rows showing each user's display name and circle-cropped
 * profile picture. UserDiffCallback identifies users by id and treats them as unchanged when name
 * and picture URL match. When they differ, it builds a ChangePayload flagging which of the two
 * changed. bindPayload then re-binds only the flagged parts instead of running the full bind.
 */
package com.rensazo.recolor.app.gallery.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.glide.GlideHelper
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingAdapter
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator as DiffCallback
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration as ItemDecoration
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.longId
import unnamed.GalleryPostUsertagsItemBinding

class UserTagBinder(
  vararg decorations: ItemDecoration
) : BindingAdapter<User, String, UserTagBinder.ChangePayload, UserTagBinder.UserViewHolder>(
  ChangePayload::class,
  UserDiffCallback,
  ::UserViewHolder,
  R.layout.gallery_post_usertags_item,
  *decorations
) {
  object UserDiffCallback : DiffCallback<User, String, ChangePayload> {
    override fun getId(item: User): String = item.id
    override fun getLongId(item: User): Long = item.longId
    /**
     * If the name changed but the URL did not, this yields ChangePayload(true, false), so only the
     * name text is rewritten.
     */
    override fun payload(old: User, new: User) =
      ChangePayload(
        old.displayName != new.displayName,
        old.profilePictureUrl != new.profilePictureUrl
      )

    /**
     * Only these two fields are compared, so changes to other User fields never refresh the row.
     */
    override fun areEquivalent(old: User, new: User) =
      old.displayName == new.displayName &&
      old.profilePictureUrl == new.profilePictureUrl
  }

  class ChangePayload(private val displayNameChanged: Boolean, private val profilePictureChanged: Boolean) {
    fun isDisplayNameChanged() = displayNameChanged
    fun isProfilePictureChanged() = profilePictureChanged
  }

  class UserViewHolder(private val binding: ViewBinding) : BindingViewHolder<User>(binding) {
    override fun bind(item: User) {
      bindDisplayName(item.displayName)
      bindProfilePicture(item.profilePictureUrl)
    }

    fun bindDisplayName(name: String) {
      (binding as GalleryPostUsertagsItemBinding).userDisplayName.text = name
    }

    /**
     * A null URL is handed to Glide as is, and Glide then shows the error drawable, since no
     * fallback is set.
     */
    fun bindProfilePicture(url: String?) {
      val binding = binding as GalleryPostUsertagsItemBinding
      val requestManager = GlideHelper.requestManager(binding.root) ?: return
      requestManager.load(url)?.also {
        it.apply(
          RequestOptions()
            .placeholder(R.drawable.ic_profile_default)
            .error(R.drawable.ic_profile_default)
            .circleCrop()
        ).into(binding.profilePicture)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup): UserViewHolder {
    // The holder's casts to GalleryPostUsertagsItemBinding rely on this inflation; attachToRoot is
    // false so the RecyclerView attaches the row itself.
    return UserViewHolder(GalleryPostUsertagsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  /**
   * Each flag re-binds one field, so a payload with both flags set does the same work as a full
   * bind.
   */
  override fun bindPayload(holder: UserViewHolder, item: User, payload: ChangePayload): Unit = holder.run {
    if (payload.isDisplayNameChanged()) bindDisplayName(item.displayName)
    if (payload.isProfilePictureChanged()) bindProfilePicture(item.profilePictureUrl)
  }
}
