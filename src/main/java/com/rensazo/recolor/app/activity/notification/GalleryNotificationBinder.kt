/*
 * Binds gallery activity notifications into list rows, each showing a relative timestamp, an image
 * and a localized message chosen by the notification's action type. The adapter is parameterized
 * with Unit as its payload type and identifies rows by notification id through
 * NotificationDiffCallback. Every helper in the view holder casts the generic ViewBinding to
 * ActivityGalleryNotificationItemBinding, so it depends on onCreateViewHolder inflating exactly
 * that binding. The image helper switches between a circular avatar view and a post image view, so
 * a recycled row can show either kind.
 */
package com.rensazo.recolor.app.activity.notification

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.glide.glide
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingAdapter
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator as DiffCallback
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration as ItemDecoration
import com.rensazo.recolor.domain.model.Commented
import com.rensazo.recolor.domain.model.Followed
import com.rensazo.recolor.domain.model.GalleryNotification
import com.rensazo.recolor.domain.model.Mentioned
import com.rensazo.recolor.domain.model.Warning
import unnamed.ActivityGalleryNotificationItemBinding

/**
 * Any decorations given here are forwarded unchanged to the base adapter.
 */
class GalleryNotificationBinder(
  vararg decorations: ItemDecoration
) : BindingAdapter<GalleryNotification, String, Unit, GalleryNotificationBinder.NotificationViewHolder>(
  Unit::class,
  NotificationDiffCallback,
  ::NotificationViewHolder,
  R.layout.activity_gallery_notification_item,
  *decorations
) {
  override fun onCreateViewHolder(parent: ViewGroup): NotificationViewHolder {
    // attachToRoot is false because the RecyclerView attaches the row itself; this binding type is
    // what every cast in NotificationViewHolder expects.
    return NotificationViewHolder(ActivityGalleryNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  class NotificationViewHolder(private val binding: ViewBinding) : BindingViewHolder<GalleryNotification>(binding) {
    override fun bind(item: GalleryNotification) {
      bindTimestamp(item.timestamp)
      bindImage(item)
      bindMessage(item)
    }

    private fun bindMessage(notification: GalleryNotification) {
      val username = NotificationFormatter.format(notification.displayName)
      val binding = binding as ActivityGalleryNotificationItemBinding
      val message = notification.action.let {
        val resources = binding.root.resources
        // expandTemplate puts the username into ^1 and, for warnings, comments and mentions, the
        // action's text into ^2; any action that is not Warning, Followed, Commented or Mentioned
        // gets the liked message.
        when (it) {
          is Warning -> TextUtils.expandTemplate(
            resources.getString(R.string.activityNotificationWarningMessage), username, it.message
          )
          is Followed -> TextUtils.expandTemplate(resources.getString(R.string.activityNotificationFollowedMessage), username)
          is Commented -> TextUtils.expandTemplate(resources.getString(R.string.activityNotificationCommentedMessage), username, it.comment)
          is Mentioned -> TextUtils.expandTemplate(resources.getString(R.string.activityNotificationMentionedMessage), username, it.mention)
          else -> TextUtils.expandTemplate(resources.getString(R.string.activityNotificationLikedMessage), username)
        }
      }

      binding.entryMessage.text = message
    }

    /**
     * DAY_IN_MILLIS as the minimum resolution makes recent times read in days rather than hours,
     * for example a timestamp from three hours ago reads as today rather than 3 hours ago.
     */
    private fun bindTimestamp(timestamp: Long) {
      (binding as ActivityGalleryNotificationItemBinding).entryTimestamp.text =
        DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
    }

    private fun bindImage(notification: GalleryNotification) {
      // If glide() yields no request manager for the row's view, no image request is made.
      val requestManager = binding.root.glide() ?: return
      requestManager.load(notification.imageUrl)?.also {
        val binding = binding as ActivityGalleryNotificationItemBinding
        notification.action.let { action ->
          val isProfilePic = action is Warning || action is Followed
          if (isProfilePic) {
            // Both views are set on each bind because a recycled row may have shown the other
            // kind; visibility is written only when it actually differs.
            if (binding.entryPostImage.visibility != View.GONE) binding.entryPostImage.visibility = View.GONE
            if (binding.entryUserImage.visibility != View.VISIBLE) binding.entryUserImage.visibility = View.VISIBLE
            it.apply(
              RequestOptions()
                .error(R.drawable.ic_profile_default)
                .placeholder(R.drawable.ic_profile_default)
                .circleCrop()
            ).into(binding.entryUserImage)
          } else {
            if (binding.entryUserImage.visibility != View.GONE) binding.entryUserImage.visibility = View.GONE
            if (binding.entryPostImage.visibility != View.VISIBLE) binding.entryPostImage.visibility = View.VISIBLE
            it.centerCrop().into(binding.entryPostImage)
          }
        }
      }
    }
  }

  /**
   * Rows are matched by notification id, and the long id is the String hashCode of that id, for
   * example id "a" gives 97.
   */
  object NotificationDiffCallback : DiffCallback<GalleryNotification, String, Unit> {
    override fun getId(item: GalleryNotification): String = item.id
    override fun getLongId(item: GalleryNotification): Long = item.id.hashCode().toLong()
  }
}
