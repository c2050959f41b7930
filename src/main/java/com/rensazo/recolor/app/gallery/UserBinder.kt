/*
 * Binds users into list rows and reports follow-button clicks. Each row is inflated from the user
 * item layout. A full bind sets the name, like count, follow label and round profile picture.
 * After a diff, a payload from UserDiffCallback flags which of those four fields changed, so only
 * those views are updated. Follow-button clicks are mapped to the bound user and pushed into a
 * shared flow that callers read through itemClicks.
 */
package com.rensazo.recolor.app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.longId
import com.rensazo.recolor.domain.util.coroutines.emitTo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration as BinderDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingViewHolder
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator as ItemDiffer
import com.rensazo.recolor.R
import unnamed.UserItemBinding
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.getGlideRequestManager
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.domain.util.format.shortenNumber as toKString

class UserBinder(
  vararg decorations: BinderDecoration
) : RvBinder<User, String, UserBinder.UserPayload, UserBinder.UserViewHolder>(
  UserBinder.UserPayload::class,
  UserBinder.UserDiffCallback,
  *decorations
) {
  /**
   * No replay is configured, so clicks emitted while nothing collects itemClicks are dropped.
   */
  private var events = MutableSharedFlow<User>()

  override fun createViewHolder(parent: ViewGroup): UserViewHolder =
    UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      .let(::UserViewHolder)

  override fun onItemBound(holder: UserViewHolder, item: User) {
    holder.bindActions(item)
  }

  override fun bindPayload(holder: UserViewHolder, item: User, payload: UserPayload) {
    holder.applyPayload(item, payload)
  }

  // Every click on the follow button publishes the bound user to itemClicks.
  override fun UserViewHolder.bindActions(item: User) {
    // The lambda captures the item passed at bind time, so each click reports the user this holder
    // was last bound to through this call.
    binding.followButton.clicks().map { item }.emitTo(Dispatchers.Main, events)
  }

  /**
   * Callers get a read-only view, so only this binder can emit.
   */
  val itemClicks: Flow<User> get() = events.asSharedFlow()

  /**
   * For example, if old likes are 5 and new likes are 6 with nothing else changed, the payload is
   * (true, false, false, false), so only setLikes runs and the picture is not reloaded.
   */
  protected fun UserViewHolder.applyPayload(item: User, payload: UserPayload) {
    if (payload.isNameChanged())
      setName(item.displayName)
    if (payload.isLikesChanged())
      setLikes(item.likes)
    if (payload.isFollowingChanged())
      setFollowing(item.following)
    if (payload.isPictureChanged())
      loadProfilePicture(item.profilePictureUrl)
  }

  class UserViewHolder(val binding: UserItemBinding) : BindingViewHolder<User>(binding) {
    override fun bind(item: User) = bindUser(item)

    fun bindUser(item: User) {
      setName(item.displayName)
      setLikes(item.likes)
      setFollowing(item.following)
      loadProfilePicture(item.profilePictureUrl)
    }

    fun setName(name: String) {
      binding.userName.text = name
    }

    fun setFollowing(following: Boolean) {
      binding.followButton.text = if (following)
        binding.root.resources.getString(R.string.following)
      else
        binding.root.resources.getString(R.string.follow)
    }

    fun setLikes(likes: Int) {
      // The plural form is chosen from the raw count, while the text shows the shortened number
      // string.
      binding.likeCount.text = binding.root.resources.getQuantityString(R.plurals.likes, likes, likes.toKString())
    }

    fun loadProfilePicture(url: String?) {
      // If no request manager is found, the safe calls skip the whole load. Otherwise the
      // placeholder shows while loading, the same drawable shows on error, and the image is
      // cropped to a circle.
      binding.root.getGlideRequestManager()
        ?.load(url)
        ?.apply(
          ImageRequestOptions()
            .error(R.drawable.profile_placeholder)
            .placeholder(R.drawable.profile_placeholder)
            .circleCrop()
        )
        ?.into(binding.profilePicture)
    }
  }

  class UserPayload(
    private val likesChanged: Boolean,
    private val followingChanged: Boolean,
    private val nameChanged: Boolean,
    private val pictureChanged: Boolean
  ) {
    fun isNameChanged() = nameChanged

    fun isFollowingChanged() = followingChanged

    fun isLikesChanged() = likesChanged

    fun isPictureChanged() = pictureChanged
  }

  object UserDiffCallback : ItemDiffer<User, String, UserPayload> {
    override fun getId(item: User) = getStringId(item)

    fun getItemId(item: User) = getLongId(item)

    override fun payload(old: User, new: User) = diffPayload(old, new)

    /**
     * Only the four displayed fields are compared, so a change to any other User property is not
     * treated as a content change.
     */
    override fun areEquivalent(old: User, new: User) = compareContents(old, new)

    fun compareContents(old: User, new: User): Boolean =
      old.likes == new.likes
        && old.following == new.following
        && old.profilePictureUrl == new.profilePictureUrl
        && old.displayName == new.displayName

    fun getStringId(item: User) = item.id

    override fun getLongId(item: User) = item.longId

    /**
     * The arguments follow the constructor order of likes, following, name, then picture, so each
     * flag lands on the matching check in applyPayload.
     */
    fun diffPayload(old: User, new: User): UserPayload =
      UserPayload(
        old.likes != new.likes,
        old.following != new.following,
        old.displayName != new.displayName,
        old.profilePictureUrl != new.profilePictureUrl
      )
  }
}
