/*
 * Puts one coloured picture into My Works by writing it straight to the repository's paths, then
 * publishes it from its sheet twice. The first time the app is signed out, and the test waits for
 * the sign-in options. The second time the user is signed in, and the test waits for the post at
 * the back end. The shown helper skips whole subtrees that are not on screen. From the back end's
 * JSON come the new post's key, its art URL (whose bytes are compared with the written thumbnail)
 * and its place in the daily list. That place is then used to find the post in the gallery grid
 * and on the day's posts page.
 */
package com.rensazo.recolor.app.gallery

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.net.URI
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * From the start: a coloured picture published from its sheet in My Works (FinalizeTest publishes from finalize)
 * asks a signed-out user to sign in; signed in, it becomes a post that the Gallery tab shows.
 */
class PublishTest : AppStart() {
  /**
   * A view that is not shown ends the search for its whole subtree; a shown ViewGroup can match
   * itself and still have its children searched.
   */
  private fun shown(view: View, id: Int): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (if (view.id == id) listOf(view) else emptyList<View>()) +
      (0 until view.childCount).flatMap { shown(view.getChildAt(it), id) }
    else -> if (view.id == id) listOf(view) else emptyList()
  }

  /**
   * openStream throws on an error status; where that can happen, the caller wraps the call in
   * runCatching.
   */
  private fun get(path: String) = URL(backend.url() + path).openStream().use { it.readBytes().decodeToString() }

  /** My Works, then the sheet of its first picture, then the sheet's publish. */
  private fun publishFromMyWorks(): View {
    val activity = launch()
    val root = activity.window.decorView
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    idleFor("the coloured picture") {
      // Among the shown lists, the one with an ImageAdapter is the works grid, and its child 0 is
      // the first picture.
      shown(root, R.id.recycler).map { it as RecyclerView }.singleOrNull { it.adapter is ImageAdapter<*> }?.getChildAt(0)
    }.performClick()
    // its label is the sheet's first render: the sheet takes taps from then on
    idleFor("the sheet's publish") { (shown(root, R.id.picturePublish).singleOrNull() as TextView?)?.takeIf { it.text.isNotEmpty() } }
      .performClick()
    // Returns the decor view, so callers can look up views after the sheet has acted.
    return root
  }

  @Test
  fun signedOutPublishAsksToSignIn_signedInItPostsToTheGallery() {
    // the app starts signed out (AppStart's end of the run before)
    // a coloured picture of the library's cat, saved as the editor saves one
    val pictures = (RuntimeEnvironment.getApplication() as RecolorApplication).myWorksContext.coloredPicturesRepo
    // Three known bytes, written as both the document and the thumbnail, so the uploaded art can
    // be compared exactly.
    val thumbnail = byteArrayOf(1, 2, 3)
    // The cast fails the test if addPicture returns anything but Right.
    val saved = runBlocking { pictures.addPicture("cat", false, 1_000L, null).await() } as Right
    pictures.resolvePaths(saved.value).run {
      // Parent directories are created first, because writeBytes does not create them.
      listOf(documentPath, thumbnailPath).forEach { it.parentFile.mkdirs(); it.writeBytes(thumbnail) }
    }

    val signedOut = publishFromMyWorks()
    idleUntil("the sign-in options") { shown(signedOut, R.id.thirdOption).isNotEmpty() }
    endLaunched()

    val uid = signIn("publisher@example.com", "Publish Painter")
    val root = publishFromMyWorks()
    // the post at the back end, its picture the thumbnail uploaded to the Firebase Storage stand-in
    // (the back end knows the user only once the app has registered it: until then, no posts)
    val key = idleFor("the post at the back end") {
      // A failed request gives an empty string and a missing key gives null, and both keep idleFor
      // waiting.
      Regex("\"key\":\"([^\"]+)\"").find(runCatching { get("u/$uid/p") }.getOrDefault(""))?.groupValues?.get(1)
    }
    val art = Regex("\"entryGalleryArtURL\":\"([^\"]+)\"").find(get("u/$uid/p"))!!.groupValues[1]
    // The art URL's bytes must equal the three thumbnail bytes.
    assertArrayEquals(thumbnail, URI(art).toURL().readBytes())
    idleUntil("the sheet closed") { shown(root, R.id.picturePublish).isEmpty() }

    // the Gallery tab's highlights of the day hold it (the back end's daily-star list, below the grid's two fixed rows);
    // a tap on it opens the day's posts, where it shows with its author
    root.findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()
    // The post's position in the daily list, used both as an offset past the grid's two fixed rows
    // and as the position on the day's page.
    val index = Regex("\"key\":\"([^\"]+)\"").findAll(get("trending/posts/daily-star")).map { it.groupValues[1] }.indexOf(key)
    // 2 + 7: the two fixed rows and seven highlights.
    val grid = idleFor("the gallery's highlights") { root.findViewById<RecyclerView?>(R.id.imageGrid)?.takeIf { it.adapter?.itemCount == 2 + 7 } }
    // the lists may load again while the test waits: each poll scrolls to the post
    idleFor("the new post's highlight") { grid.scrollToPosition(2 + index); grid.findViewHolderForAdapterPosition(2 + index)?.itemView }.performClick()
    // the day's page is the pager's page on screen (the pages beside it are laid out too, off screen)
    idleUntil("the post with its author on the day's page") {
      // For each author name shown, the nearest RecyclerView above it. Dropping the grid and any
      // list with no visible area leaves the day's page that is on screen.
      shown(root, R.id.postName).flatMap { generateSequence(it) { v -> v.parent as? View }.filterIsInstance<RecyclerView>().take(1) }
        .filter { it !== grid && it.getGlobalVisibleRect(Rect()) }.distinct()
        .any { posts ->
          posts.scrollToPosition(index)
          // The row at the post's index must name the publishing user as its author.
          posts.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<TextView>(R.id.postName)?.text?.toString() == "Publish Painter"
        }
    }
  }
}
