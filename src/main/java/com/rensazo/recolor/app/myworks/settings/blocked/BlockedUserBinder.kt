/*
 * Shows blocked users in a recycler list and reports taps on their unblock buttons. A full bind
 * fills likes, picture and name through UserViewHolder and wires the unblock button. When
 * UserDiffCallback finds the same id with changed fields, its UserPayload lets applyPayload rebind
 * only those fields. Each unblock click is mapped to the bound User and sent into one shared flow,
 * which callers read through actionFlow.
 */
package com.rensazo.recolor.app.myworks.settings.blocked

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.glide.glide
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.util.format.shortenNumber
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.model.longId
import com.rensazo.recolor.domain.util.coroutines.emitTo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import unnamed.BlockedUserItemBinding

/**
 * Decorations are passed straight to RvBinder, together with the payload class and the diff
 * comparator.
 */
class BlockedUserBinder(
  vararg decorations: BaseItemDecoration
) : RvBinder<User, String, BlockedUserBinder.UserPayload, BlockedUserBinder.UserViewHolder>(
  UserPayload::class, UserDiffCallback, *decorations) {
  // Emits the user whose unblock button was clicked.
  private val unblockActions = MutableSharedFlow<User>()

  /**
   * Runs on a full bind, so the unblock button reports the item just bound.
   */
  override fun onItemBound(holder: UserViewHolder, item: User) {
    bindActions(holder, item)
  }

  override fun bindPayload(holder: UserViewHolder, item: User, payload: UserPayload) {
    applyPayload(holder, item, payload)
  }

  /**
   * Each click becomes the bound User and is emitted on the main dispatcher. unblockActions keeps
   * no replay, so a click made while nothing collects actionFlow is not delivered later.
   */
  protected fun bindActions(holder: UserViewHolder, item: User) {
    holder.binding.unblockButton
      .clicks()
      .map { item }
      .emitTo(Dispatchers.Main, unblockActions)
  }

  override fun createViewHolder(parent: ViewGroup) =
    UserViewHolder(BlockedUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  /**
   * Read-only view, so callers can collect unblock clicks but cannot emit into the flow.
   */
  fun actionFlow(): Flow<User> =
    unblockActions.asSharedFlow()

  protected fun applyPayload(holder: UserViewHolder,
                             item: User,
                             payload: UserPayload) {
    // Only the fields flagged by payload are rebound, so an unchanged picture is not reloaded
    // and does not flash back to the placeholder.
    if (payload.likesChanged) holder.setLikes(item.likes)
    if (payload.pictureChanged) holder.loadProfilePicture(item.profilePictureUrl)
    if (payload.nameChanged) holder.setDisplayName(item.displayName)
  }

  object UserDiffCallback : DiffComparator<User, String, UserPayload> {
    /**
     * The id marks two Users as the same row, which the payload rule below depends on.
     */
    override fun getId(item: User): String =
      item.id

    override fun getLongId(item: User): Long =
      item.longId

    /**
     * Must compare the same three fields payload flags; a field checked here but not there
     * would count as a change yet rebind nothing.
     */
    override fun areEquivalent(old: User, new: User): Boolean =
      old.profilePictureUrl == new.profilePictureUrl
        && old.displayName == new.displayName
        && old.likes == new.likes

    /**
     * A payload is built only when ids match but areEquivalent is false, so at least one flag is
     * true.
     */
    override fun payload(old: User, new: User) =
      UserPayload(
        likesChanged = old.likes != new.likes,
        nameChanged = old.displayName != new.displayName,
        pictureChanged = old.profilePictureUrl != new.profilePictureUrl
      )
  }

  /**
   * Holds the inflated item binding, so the binder can reach the unblock button and each setter
   * can be called on its own for payload updates.
   */
  class UserViewHolder(val binding: BlockedUserItemBinding) : BaseViewHolder<User>(binding.root) {
    override fun bind(item: User) {
      setLikes(item.likes)
      loadProfilePicture(item.profilePictureUrl)
      setDisplayName(item.displayName)
    }

    fun setDisplayName(name: String) {
      binding.name.text = name
    }

    /**
     * getQuantityString picks the plural form from the raw count i, while the text shows
     * i.shortenNumber(). The grammar follows the exact number even when the shown value is
     * shortened.
     */
    fun setLikes(i: Int) {
      binding.likes.text = binding.root.resources.getQuantityString(R.plurals.likes, i, i.shortenNumber())
    }

    /**
     * If glide() returns null, nothing is loaded. Otherwise the placeholder shows while loading
     * and on failure, and the picture is cropped to a circle.
     */
    fun loadProfilePicture(s: String?) {
      binding.root.glide()?.load(s)
        ?.apply(
          RequestOptions()
            .error(R.drawable.profile_picture_placeholder)
            .placeholder(R.drawable.profile_picture_placeholder)
            .circleCrop()
        )
        ?.into(binding.picture)
    }
  }

  /**
   * Built only by UserDiffCallback.payload. Each flag says that one field differs between the old
   * and new User.
   */
  class UserPayload(
    val likesChanged: Boolean,
    val nameChanged: Boolean,
    val pictureChanged: Boolean
  )
}
