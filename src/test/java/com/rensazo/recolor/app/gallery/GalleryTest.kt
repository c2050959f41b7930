/*
 * Starts the whole app and drives the Gallery tab by tapping real views. After each step it waits,
 * with idleFor and idleUntil, until the view tree shows the expected result. Small recursive
 * helpers flatten the view tree and pick views that are on screen, either by id or by their text,
 * climbing from a text to the list row that holds it. Screens are rebuilt when they come back, so
 * views are looked up again inside the wait lambdas rather than kept. Results are also checked at
 * the local back end over plain HTTP. On back presses, the silo tab layout being shown or gone
 * tells a silo or highlights page apart from the gallery root.
 */
package com.rensazo.recolor.app.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The Gallery tab and its posts from the start, against the local back end's gallery (stubs/backend/data/gallery.json). */
class GalleryTest : AppStart() {
  /**
   * Depth-first, with each parent before its children; a leaf view yields only itself.
   */
  private fun all(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

  /**
   * isShown also needs every ancestor to be visible, so views on hidden pages or screens
   * underneath are left out even though they stay in the tree.
   */
  private fun shown(root: View, id: Int): List<View> = all(root).filter { it.id == id && it.isShown }

  private fun lists(root: View, id: Int) = shown(root, id).filterIsInstance<RecyclerView>()

  /**
   * Fails when the view holds no TextView with this id, because findViewById then returns null.
   */
  private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

  /** The row of a list on screen that shows [text]. */
  private fun row(root: View, text: String): View? =
    all(root).firstOrNull { it is TextView && it !is EditText && it.isShown && it.text.toString() == text }
      ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }

  /**
   * A token, when given, is sent as a Bearer Authorization header; an error status makes
   * inputStream throw instead of returning a body.
   */
  private fun get(path: String, token: String? = null): String {
    val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    // use closes the stream once the whole body has been read.
    return connection.inputStream.use { it.readBytes().decodeToString() }
  }

  /** The owl post (Tomoko's), as the back end has it. */
  private fun owl(): String = Regex("\\{[^{}]*\"entryLibraryItem\":\"owl\"[^{}]*\\}").find(get("u/u-tomoko/p"))!!.value

  @Test
  fun silosHighlightsAndAPostWithItsComments() {
    // Signs in before launch, so the app starts with a user who can like and comment.
    signIn("rae@example.com", "Reader Rae")
    val activity = launch()
    val root = activity.window.decorView
    acceptConsent(activity)
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()

    // The Gallery tab: the silos and the day's highlights (the back end's daily-star list: six posts of the
    // last day, the grid's two fixed rows above them)
    val grid = idleFor("the gallery") { activity.findViewById<RecyclerView?>(R.id.imageGrid) }
    idleUntil("the day's highlights") { grid.adapter?.itemCount == 2 + 6 }
    // The recolor silo: its recent posts (seven), its most liked of the day (four) and its users of the day
    idleFor("the recolor silo") { row(root, "Silo recolor title") }.performClick()
    // The silo page's three tab titles show that the silo screen has replaced the gallery.
    idleUntil("the silo's pages") { texts(root).containsAll(listOf("Recent", "Most liked", "Top users")) }
    idleUntil("the silo's recent and most liked posts") {
      // Sorting makes the check independent of which page's list comes first in the tree: for
      // example, [7, 4] becomes [4, 7].
      lists(root, R.id.recycler).map { it.adapter?.itemCount }.sortedBy { it } == listOf(4, 7)
    }
    // takeIf keeps waiting until the single user list has bound all three users.
    val users = idleFor("the silo's users of the day") { lists(root, R.id.recyclerView).singleOrNull()?.takeIf { it.adapter?.itemCount == 3 } }
    // Each position is scrolled to before it is read: a RecyclerView binds only positions near the
    // screen, and findViewHolderForAdapterPosition returns null for the rest.
    val names = (0 until 3).map { position ->
      users.scrollToPosition(position)
      idleFor("the silo's user $position") { users.findViewHolderForAdapterPosition(position)?.itemView?.let { text(it, R.id.userName) } }
    }
    // the most liked of the day first
    assertEquals("Tomoko", names.first())
    // Compared as a set, because only the first position has a fixed order.
    assertEquals(setOf("Tomoko", "Jonas B", "Mira Colours"), names.toSet())
    activity.onBackPressed()
    // The silo's tabs disappearing marks the return to the gallery root.
    idleUntil("the gallery again") { shown(root, R.id.tabs).isEmpty() }

    // A post: the first highlight, Tomoko's owl, with its comment (in the gallery's view, made again)
    val highlights = idleFor("the gallery's grid") { activity.findViewById<RecyclerView?>(R.id.imageGrid)?.takeIf { it.isShown && it.adapter?.itemCount == 2 + 6 } }
    // Adapter position 2 is the first highlight, right after the two fixed rows.
    highlights.scrollToPosition(2)
    idleFor("the first highlight") { highlights.findViewHolderForAdapterPosition(2)?.itemView }.performClick()
    // The name view's parent holds both the author name and the comment count, so the two together
    // pick the owl post among the day's posts.
    val owlRow = idleFor("the highlighted owl") {
      shown(root, R.id.postName).map { it.parent as View }
        .firstOrNull { text(it, R.id.postName) == "Tomoko" && text(it, R.id.postComments) == "1" }
    }
    owlRow.findViewById<View>(R.id.postComments).performClick()
    // Two items: the post itself at position 0 and its single comment at position 1.
    val comments = idleFor("the post and its comment") { lists(root, R.id.commentsList).singleOrNull()?.takeIf { it.adapter?.itemCount == 2 } }

    // Like toggles the count
    val like = idleFor("the post") { comments.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.postLike) }
    assertEquals("2", like.text.toString())
    like.performClick()
    // Waits for both the label and the back end, so the like is known to have reached the server.
    // The trailing comma stops 3 from matching a longer number such as 30.
    idleUntil("the like") { like.text.toString() == "3" && owl().contains("\"entryGalleryLikeCount\":3,") }
    like.performClick()
    // The second tap removes the like on screen and at the back end, bringing the count back to 2.
    idleUntil("the like taken back") { like.text.toString() == "2" && owl().contains("\"entryGalleryLikeCount\":2,") }

    // Its comment, below the post
    comments.scrollToPosition(1)
    // Scrolling first makes the list bind the comment's row before its text is searched.
    idleUntil("the post's comment") { texts(comments).contains("Those feathers!") }

    // A new comment that mentions Jonas: typed "@Jon", his name picked from the suggestions
    val input = shown(root, R.id.commentText).single() as EditText
    // Focus comes before the text, so the mention suggestions react to the typed "@" handle.
    input.requestFocus()
    input.text.append("Lovely, @Jon")
    // return@idleFor null keeps waiting while the suggestion list is not yet on screen.
    idleFor("the suggested user") { row(shown(root, R.id.userTagsList).singleOrNull() ?: return@idleFor null, "Jonas B") }.performClick()
    // Picking a suggestion replaces the partial handle with the full display name followed by a
    // space.
    idleUntil("the mention in the text") { input.text.toString() == "Lovely, @Jonas B " }
    shown(root, R.id.commentButton).single().performClick()
    // A third item appears once the comment is added. Scrolling to index 2 binds it, and trim
    // drops the space left after the mention.
    idleUntil("the new comment") {
      comments.adapter?.itemCount == 3 && comments.scrollToPosition(2).let { texts(comments).any { it.trim() == "Lovely, @Jonas B" } }
    }
    // The back end has the comment and told Jonas of the mention
    val key = Regex("\"key\":\"([^\"]+)\"").find(owl())!!.groupValues[1]
    assertTrue(get("u/u-tomoko/p/$key/comment").contains("Lovely, @Jonas B"))
    // The mention is read from the mentioned user's raw timeline, with that user's token, and must
    // carry the commenter's display name.
    assertTrue(Regex("\"entryFromDisplayName\":\"Reader Rae\"[^{}]*\"entryType\":\"kTimelineTypeMentioned\"").containsMatchIn(get("u/u-jonas/timeline/raw", "jonas-reads")))

    // Back from the comments, then from the highlights: the gallery
    activity.onBackPressed()
    // The tabs showing again mean the highlights page is back on top.
    idleUntil("the highlights again") { lists(root, R.id.commentsList).isEmpty() && shown(root, R.id.tabs).isNotEmpty() }
    activity.onBackPressed()
    // A single back press here returns from the highlights to the gallery grid.
    idleUntil("the gallery again") { shown(root, R.id.tabs).isEmpty() && activity.findViewById<View?>(R.id.imageGrid)?.isShown == true }
  }

  @Test
  fun aPostsCommentsOpenFromTheFollowingSiloAndBackReturnsToIt() {
    signIn("fan@example.com", "Fan Finn")
    // Fan follows Tomoko at the back end
    call("POST", "u/u-tomoko/follow", FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token!!)
    val activity = launch()
    val root = activity.window.decorView
    acceptConsent(activity)
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()
    // the last silo card
    idleFor("the Following silo") {
      // The Following card is the last one and may not be bound yet, so each poll scrolls to the
      // end before looking for its title.
      lists(root, R.id.siloList).singleOrNull()?.run { scrollToPosition((adapter?.itemCount ?: 0) - 1) }
      row(root, "Following title")
    }.performClick()
    // Tomoko's posts; a post's comments open over the bar
    idleFor("a followed post") { shown(root, R.id.postComments).firstOrNull() }.performClick()
    idleUntil("the post's comments") { lists(root, R.id.commentsList).isNotEmpty() }
    activity.onBackPressed()
    // The comments list goes away while the followed posts stay on screen: back closed only the
    // comments.
    idleUntil("the Following silo again") { lists(root, R.id.commentsList).isEmpty() && shown(root, R.id.postComments).isNotEmpty() }
  }

  @Test
  fun backFromASiloOrAHighlightReturnsToTheGallery() {
    // No sign-in here, so the back steps are checked while signed out.
    val activity = launch()
    val root = activity.window.decorView
    acceptConsent(activity)
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()
    // the gallery's grid with its highlights (its view is made again when the gallery comes back)
    fun gallery() = idleFor("the gallery") {
      // Requiring no tabs makes sure no silo or highlights page is still on top of the grid.
      activity.findViewById<RecyclerView?>(R.id.imageGrid)?.takeIf { it.isShown && it.adapter?.itemCount == 2 + 6 && shown(root, R.id.tabs).isEmpty() }
    }

    gallery()
    idleFor("the recolor silo") { row(root, "Silo recolor title") }.performClick()
    idleUntil("the silo") { shown(root, R.id.tabs).isNotEmpty() }
    activity.onBackPressedDispatcher.onBackPressed()
    // Navigation handled the back press, so the activity is still running.
    assertFalse("the app stays open", activity.isFinishing)

    val grid = gallery()
    grid.scrollToPosition(2)
    idleFor("the first highlight") { grid.findViewHolderForAdapterPosition(2)?.itemView }.performClick()
    idleUntil("the highlights") { shown(root, R.id.tabs).isNotEmpty() }
    activity.onBackPressedDispatcher.onBackPressed()
    assertFalse("the app stays open", activity.isFinishing)
    gallery()
    // on the tab's root, back closes the app
    activity.onBackPressedDispatcher.onBackPressed()
    // On the tab's root, the back press reaches the activity, which finishes.
    assertTrue(activity.isFinishing)
  }
}
