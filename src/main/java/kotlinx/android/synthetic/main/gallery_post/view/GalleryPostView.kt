/*
 * Finds the views of one gallery post row by id. The search runs again on every access, since
 * nothing is cached, and a view that lacks the id gives null.
 */
package kotlinx.android.synthetic.main.gallery_post.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout gallery_post: each finds its
// view by id in a view that holds layout gallery_post.

val View.imageProgressBar get() = findViewById<ProgressBar>(R.id.imageProgressBar)
val View.likeAnimationAsset get() = findViewById<ImageView>(R.id.likeAnimationAsset)
val View.likeButton get() = findViewById<ImageView>(R.id.likeButton)
val View.postCommentsCount get() = findViewById<TextView>(R.id.postCommentsCount)
val View.postImage get() = findViewById<ImageView>(R.id.postImage)
val View.postLikeCount get() = findViewById<TextView>(R.id.postLikeCount)
val View.postPopupButton get() = findViewById<ImageButton>(R.id.postPopupButton)
val View.postTime get() = findViewById<TextView>(R.id.postTime)
/**
 * Typed as plain View, so any view class under this id is accepted.
 */
val View.userClickSpace get() = findViewById<View>(R.id.userClickSpace)
val View.userDisplayName get() = findViewById<TextView>(R.id.userDisplayName)
/**
 * userClickSpace and userProfilePicture also exist in the comments item package with the same ids;
 * the import decides which one a caller gets.
 */
val View.userProfilePicture get() = findViewById<ImageView>(R.id.userProfilePicture)
