/*
 * Finds the views of one blocked-user row by id in the row view, searching again on each access.
 */
package kotlinx.android.synthetic.main.settings_blocked_users_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout settings_blocked_users_item: each finds its
// view by id in a view that holds layout settings_blocked_users_item.

val View.blockedUserDisplayName get() = findViewById<TextView>(R.id.blockedUserDisplayName)
val View.blockedUserLikeCount get() = findViewById<TextView>(R.id.blockedUserLikeCount)
val View.blockedUserProfilePicture get() = findViewById<ImageView>(R.id.blockedUserProfilePicture)
/**
 * Any TextView under this id serves, including a Button, which extends TextView.
 */
val View.unblockButton get() = findViewById<TextView>(R.id.unblockButton)
