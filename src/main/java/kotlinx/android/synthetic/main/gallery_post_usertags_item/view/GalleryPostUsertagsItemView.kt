/*
 * Finds a tagged user's name and picture in one tag row by id, repeating the lookup on each
 * access.
 */
package kotlinx.android.synthetic.main.gallery_post_usertags_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout gallery_post_usertags_item: each finds its
// view by id in a view that holds layout gallery_post_usertags_item.

val View.userDisplayName get() = findViewById<TextView>(R.id.userDisplayName)
/**
 * Shares its name with the gallery_post accessor.
 */
val View.userProfilePicture get() = findViewById<ImageView>(R.id.userProfilePicture)
