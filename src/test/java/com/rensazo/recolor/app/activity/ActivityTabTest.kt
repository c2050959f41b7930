/*
 * Drives the app against the local back end. A newly signed-in user posts a picture, and a second
 * account likes it, comments on it and follows the user. The Activity tab is then opened and each
 * notification row is read once it is bound. Finally the test taps the comment's row and waits for
 * the comments list to hold the post and its comment.
 */
package com.rensazo.recolor.app.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.idleFor
import org.junit.Assert.assertEquals
import org.junit.Test

/** From the start: the Activity tab's notifications, against the local back end's timeline. */
class ActivityTabTest : AppStart() {
  @Test
  fun anotherUsersLikeCommentAndFollowAreListed() {
    val uid = signIn("nia@example.com", "Nia Notes")
    // The response to the post request carries the new post's key. The regex takes the first "key"
    // value, and !! fails the test if there is none.
    val post = call("POST", "u/$uid/p", "nia-posts", """{"libraryItem":"cat","thumbUrl":"${backend.url()}files/gallery/mira-cat.png"}""")
    val key = Regex("\"key\":\"([^\"]+)\"").find(post)!!.groupValues[1]
    // Mira (gallery.json) likes Nia's post, comments on it and follows her
    call("GET", "u/u-mira/feed", "mira-acts")
    call("POST", "u/$uid/p/$key/like", "mira-acts")
    call("POST", "u/$uid/p/$key/comment", "mira-acts", """{"text":"Smooth glider!"}""")
    call("POST", "u/$uid/follow", "mira-acts")

    val activity = launch()
    val root = activity.window.decorView
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_activity_menu).performClick()
    // Newest first, each with who and what, and the follower's picture or the post's thumbnail
    val list = idleFor("the notifications") { views<RecyclerView>(root).singleOrNull { it.id == R.id.recyclerView }?.takeIf { it.adapter?.itemCount == 3 } }
    val rows = (0 until 3).map { position ->
      list.scrollToPosition(position)
      // findViewHolderForAdapterPosition gives null until the scrolled-to row is laid out, so
      // idleFor keeps waiting for the row.
      val row = idleFor("the notification $position") { list.findViewHolderForAdapterPosition(position)?.itemView }
      // isShown counts only when the thumbnail and all its ancestors are visible. A follow has no
      // post, so its row pairs with false.
      row.findViewById<TextView>(R.id.entryMessage).text.toString() to row.findViewById<View>(R.id.entryPostImage).isShown
    }
    assertEquals(listOf(
      "Mira Colours started following you" to false, "Mira Colours commented: Smooth glider!" to true, "Mira Colours liked your picture" to true
    ), rows)

    // The comment's row opens the post with its comment
    list.scrollToPosition(1)
    idleFor("the comment's row") { list.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
    // Two adapter items are expected here: the post and its single comment.
    idleFor("the post and its comment") { views<RecyclerView>(root).singleOrNull { it.id == R.id.commentsList }?.takeIf { it.adapter?.itemCount == 2 } }
  }
}
