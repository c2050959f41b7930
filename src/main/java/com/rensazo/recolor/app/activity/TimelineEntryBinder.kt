/*
 * Shows TimelineEntry values in rows inflated from activity_timeline_entry. For each entry, the
 * nested ViewHolder writes a relative date and loads imageUrl with Glide. Liked, commented and
 * mentioned entries load into the post image, and warning and followed entries load into a round
 * user image. The message text comes from a string template, chosen by the type of action, that
 * includes the display name in bold. The Comparator keys rows by the entry's key.
 */
package com.rensazo.recolor.app.activity

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.glide.glide
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.XmlRvBinder
import com.rensazo.recolor.domain.model.Commented
import com.rensazo.recolor.domain.model.Followed
import com.rensazo.recolor.domain.model.Mentioned
import com.rensazo.recolor.domain.model.PostLiked
import com.rensazo.recolor.domain.model.TimelineEntry
import com.rensazo.recolor.domain.model.Warning
import de.hdodenhof.circleimageview.CircleImageView

class TimelineEntryBinder(vararg decorations: BaseItemDecoration) :
  XmlRvBinder<TimelineEntry, String, Unit, TimelineEntryBinder.ViewHolder>(
    Unit::class,
    Comparator,
    ::ViewHolder,
    R.layout.activity_timeline_entry,
    *decorations
  ) {

  /**
   * Holders are reused across entries of different action types, so every bind must set the
   * timestamp, image and message again.
   */
  class ViewHolder(containerView: View) : BaseViewHolder<TimelineEntry>(containerView) {
    override fun bind(item: TimelineEntry) {
      displayTimestamp(item.timestamp)
      loadImage(item)
      displayMessageText(item)
    }

    private fun loadImage(item: TimelineEntry) {
      // The action is read into a local value so that the smart casts in the when can apply to it.
      val action = item.action
      // The safe calls skip image loading when containerView is null.
      containerView
        ?.glide()
        ?.load(item.imageUrl)
        ?.run {
          when (action) {
            // Photo type actions
            is PostLiked,
            is Commented,
            is Mentioned -> {
              // Both image views are in the layout, so a reused holder may still show the other
              // one. Each branch hides one view and shows the other, changing visibility only when
              // it differs.
              val userImage = containerView.findViewById<CircleImageView>(R.id.entryUserImage)
              if (userImage.visibility != View.GONE) userImage.visibility = View.GONE
              val postImage = containerView.findViewById<ImageView>(R.id.entryPostImage)
              if (postImage.visibility != View.VISIBLE) postImage.visibility = View.VISIBLE
              apply(RequestOptions.centerCropTransform()).into(postImage)
            }
            // Profile type actions
            is Warning,
            is Followed -> {
              val postImage = containerView.findViewById<ImageView>(R.id.entryPostImage)
              if (postImage.visibility != View.GONE) postImage.visibility = View.GONE
              val userImage = containerView.findViewById<CircleImageView>(R.id.entryUserImage)
              if (userImage.visibility != View.VISIBLE) userImage.visibility = View.VISIBLE
              // Profile images use the default profile drawable while loading and when loading
              // fails. Post images have no such fallback.
              apply(
                RequestOptions()
                  .error(R.drawable.ic_profile_default)
                  .placeholder(R.drawable.ic_profile_default)
                  .centerCrop()
              ).into(userImage)
            }
          }
      }
    }

    /**
     * The timestamp is compared with System.currentTimeMillis(), so it is epoch milliseconds. With
     * DAY_IN_MILLIS as the smallest unit, an entry two days old reads as "2 days ago" rather than
     * a count of hours.
     */
    private fun displayTimestamp(timestamp: Long) {
      containerView.findViewById<TextView>(R.id.entryTimestamp).text =
        DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
    }

    private fun displayMessageText(item: TimelineEntry) {
      val bold = item.displayName.bold()
      val action = item.action
      // The when is used as a value, so the compiler requires it to cover every possible action
      // type. expandTemplate fills the ^1 placeholder with the bold name and ^2 with the message,
      // comment or mention, and it keeps the bold span.
      containerView.findViewById<TextView>(R.id.entryMessage).text = when(action) {
        is Warning -> containerView
          .resources.getString(R.string.activityTimelineWarningMessage)
          .let { template -> TextUtils.expandTemplate(template, bold, action.message) }
        is PostLiked -> containerView
          .resources.getString(R.string.activityTimelineLikedMessage)
          .let { template -> TextUtils.expandTemplate(template, bold) }
        is Followed -> containerView
          .resources.getString(R.string.activityTimelineFollowedMessage)
          .let { template -> TextUtils.expandTemplate(template, bold) }
        is Commented -> containerView
          .resources.getString(R.string.activityTimelineCommentedMessage)
          .let { template -> TextUtils.expandTemplate(template, bold, action.comment) }
        is Mentioned -> containerView
          .resources.getString(R.string.activityTimelineMentionedMessage)
          .let { template -> TextUtils.expandTemplate(template, bold, action.mention) }
      }
    }
  }

  object Comparator : DiffComparator<TimelineEntry, String, Unit> {
    override fun getId(item: TimelineEntry) = item.key
    /**
     * Widens the key's Int hash to Long, so entries with colliding keys share one id.
     */
    override fun getLongId(item: TimelineEntry) = getId(item).hashCode().toLong()
  }
}

/**
 * Spans the whole string with bold, so the name stays bold when it is placed into a message
 * template.
 */
private fun String.bold() : Spannable {
  val boldSpan = StyleSpan(Typeface.BOLD)
  val spannable = SpannableString(this)
  spannable.setSpan(boldSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  return spannable
}
