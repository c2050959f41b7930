/*
 * Finds the views of one comment row by id on each access, with no caching; an id that is not
 * present yields null.
 */
package kotlinx.android.synthetic.main.gallery_post_comments_item.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout gallery_post_comments_item: each finds its
// view by id in a view that holds layout gallery_post_comments_item.

val View.authorDisplayName get() = findViewById<TextView>(R.id.authorDisplayName)
val View.comment get() = findViewById<TextView>(R.id.comment)
val View.commentPopupButton get() = findViewById<ImageButton>(R.id.commentPopupButton)
val View.commentReplyButton get() = findViewById<TextView>(R.id.commentReplyButton)
val View.commentTime get() = findViewById<TextView>(R.id.commentTime)
/**
 * Same name and id as the gallery_post accessor; only the package differs, so the import picks
 * which one callers use.
 */
val View.userClickSpace get() = findViewById<View>(R.id.userClickSpace)
val View.userProfilePicture get() = findViewById<ImageView>(R.id.userProfilePicture)
