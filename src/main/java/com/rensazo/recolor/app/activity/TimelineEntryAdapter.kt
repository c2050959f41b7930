/*
 * Renders timeline entries in a recycler list. Each row shows a relative timestamp, an image and a
 * message built from a localized template. The view holder chooses by entry subtype. Liked,
 * commented and mentioned entries show a post image with a center crop. Warning and followed
 * entries show a circular user image that falls back to a default profile drawable. The display
 * name is bolded before substitution, so its styling carries into the expanded message.
 */
package com.rensazo.recolor.app.activity

import android.graphics.Typeface.BOLD
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils.expandTemplate
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.getRelativeTimeSpanString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.centerCropTransform
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter
import com.rensazo.recolor.domain.model.TimelineCommented
import com.rensazo.recolor.domain.model.TimelineEntry
import com.rensazo.recolor.domain.model.TimelineFollowed
import com.rensazo.recolor.domain.model.TimelineLiked
import com.rensazo.recolor.domain.model.TimelineMentioned
import com.rensazo.recolor.domain.model.TimelineWarning

import de.hdodenhof.circleimageview.CircleImageView

class TimelineEntryAdapter(items: List<TimelineEntry> = emptyList())
    : RegularBaseAdapter<TimelineEntry, TimelineEntryAdapter.ViewHolder>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineEntryAdapter.ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_timeline_entry, parent, false))

    class ViewHolder(containerView: View) : BaseViewHolder<TimelineEntry>(containerView) {
        override fun bind(item: TimelineEntry) {
            // Compared against the clock at bind time. DAY_IN_MILLIS as the minimum resolution
            // makes the text describe whole days rather than minutes or hours.
            containerView.findViewById<TextView>(R.id.entryTimestamp).text =
                    getRelativeTimeSpanString(item.timestamp, System.currentTimeMillis(), DAY_IN_MILLIS)

            // One request is built from the entry's image URL; only its options and target view
            // differ per subtype below.
            val requestBuilder = Glide.with(containerView).load(item.imageUrl)

            // Each branch hides the other image view and shows its own, because a recycled holder
            // may last have displayed the other kind of entry.
            when (item) {
                is TimelineLiked,
                is TimelineCommented,
                is TimelineMentioned -> {
                    containerView.findViewById<CircleImageView>(R.id.entryUserImage).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.entryPostImage).visibility = View.VISIBLE

                    requestBuilder
                            .apply(centerCropTransform())
                            .into(containerView.findViewById<ImageView>(R.id.entryPostImage))
                }

                is TimelineWarning,
                is TimelineFollowed -> {
                    containerView.findViewById<ImageView>(R.id.entryPostImage).visibility = View.GONE
                    containerView.findViewById<CircleImageView>(R.id.entryUserImage).visibility = View.VISIBLE

                    // The default profile drawable shows while the image loads and stays if
                    // loading fails.
                    requestBuilder
                            .apply(RequestOptions()
                                    .centerCrop()
                                    .error(R.drawable.ic_profile_default)
                                    .placeholder(R.drawable.ic_profile_default))
                            .into(containerView.findViewById<CircleImageView>(R.id.entryUserImage))
                }
            }

            // The Spannable keeps its bold span through expandTemplate, which takes CharSequence
            // values rather than plain strings.
            val boldedDisplayName = item.displayName.bold()

            // Templates use expandTemplate's ^1, ^2 placeholders. For example, a commented entry
            // fills ^1 with the bold name and ^2 with its comment text. A warning fills ^2 with
            // its message.
            containerView.findViewById<TextView>(R.id.entryMessage).text = when (item) {
                is TimelineWarning ->
                    containerView.resources.getString(R.string.activityTimelineWarningMessage)
                            .let { expandTemplate(it, boldedDisplayName, item.message) }

                is TimelineLiked ->
                    containerView.resources.getString(R.string.activityTimelineLikedMessage)
                            .let { expandTemplate(it, boldedDisplayName) }

                is TimelineFollowed ->
                    containerView.resources.getString(R.string.activityTimelineFollowedMessage)
                            .let { expandTemplate(it, boldedDisplayName) }

                is TimelineCommented ->
                    containerView.resources.getString(R.string.activityTimelineCommentedMessage)
                            .let { expandTemplate(it, boldedDisplayName, item.comment) }

                is TimelineMentioned ->
                    containerView.resources.getString(R.string.activityTimelineMentionedMessage)
                            .let { expandTemplate(it, boldedDisplayName, item.mention) } }
        }

        // The span covers the whole string, from 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE means text
        // later inserted at either edge is not bolded.
        private fun String.bold(): Spannable = SpannableString(this).also {
            it.setSpan(StyleSpan(BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
