/*
 * Runs the whole app from its start and checks My Works against two sources. Pictures are saved
 * through the app's own coloured-pictures repo, and a post is created at the local back end over
 * HTTP. The view helpers match ids only among shown views, so hidden views with the same id never
 * count. Tabs are switched by clicking TabLayout tab views, and lists are judged by their
 * adapter's item count. The sheet test duplicates and deletes a picture through its sheet and
 * confirms the delete dialog.
 */
package com.rensazo.recolor.app.myworks

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** My Works (all pictures, imported, published) and the picture sheet, from the start. */
class MyWorksTest : AppStart() {
  /**
   * Read from Robolectric's application on each access.
   */
  private val app get() = RuntimeEnvironment.getApplication() as RecolorApplication

  /** The shown views under [view] with [id]. */
  private fun shown(view: View, id: Int): List<View> = when {
    // A view that is not shown prunes its whole subtree, since none of its descendants can be
    // shown either.
    !view.isShown -> emptyList()
    // A group adds itself when its id matches, then its children in order, depth first.
    view is ViewGroup -> (if (view.id == id) listOf(view) else emptyList<View>()) +
      (0 until view.childCount).flatMap { shown(view.getChildAt(it), id) }
    else -> if (view.id == id) listOf(view) else emptyList()
  }

  /** A picture saved as the editor saves one: its row through the app's coloured-pictures repo, then its files. */
  private fun save(itemName: String, isScan: Boolean, timestamp: Long) {
    val pictures = app.myWorksContext.coloredPicturesRepo
    val saved = runBlocking { pictures.addPicture(itemName, isScan, timestamp, null).await() } as Right
    // resolvePaths gives the saved row's document and thumbnail files; each gets its parent
    // directories created and three bytes written, so the picture exists on disk.
    pictures.resolvePaths(saved.value).run {
      listOf(documentPath, thumbnailPath).forEach { it.parentFile.mkdirs(); it.writeBytes(byteArrayOf(1, 2, 3)) }
    }
  }


  /**
   * The signed-in user's Firebase ID token, read straight off the task's result, so that task must
   * already be complete; false allows a cached token.
   */
  private fun token() = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token!!


  /**
   * Clicks the My Works item in the bottom navigation and returns the window's root once a shown
   * tabs view appears.
   */
  private fun openMyWorks(activity: SplashMainActivity): View {
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    val root = activity.window.decorView
    idleUntil("My Works' tabs") { shown(root, R.id.tabs).isNotEmpty() }
    return root
  }

  /**
   * single() fails if more than one tabs view is shown at once.
   */
  private fun tab(root: View, index: Int) = (shown(root, R.id.tabs).single() as TabLayout).getTabAt(index)!!.view.performClick()

  /** The all-pictures tab's list. */
  private fun allPictures(root: View): RecyclerView? =
    shown(root, R.id.recycler).map { it as RecyclerView }.singleOrNull { it.adapter is ImageAdapter<*> }

  /**
   * Answers -1 when there is no list or no adapter, so a count check never passes before the list
   * exists.
   */
  private fun count(list: View?): Int = (list as? RecyclerView)?.adapter?.itemCount ?: -1

  @Test
  fun allPicturesImportedAndPublishedTabs() {
    // signIn answers the user's uid, which goes into the post's path.
    val uid = signIn("works@example.com", "Works Painter")
    // a post of the user's at the back end, through its API as the app posts
    (URL(backend.url() + "u/$uid/p").openConnection() as HttpURLConnection).run {
      requestMethod = "POST"; doOutput = true
      setRequestProperty("Authorization", "Bearer " + token())
      setRequestProperty("Content-Type", "application/json")
      outputStream.use { it.write("""{"libraryItem":"fox","thumbUrl":"${backend.url()}files/gallery/jonas-fox.png"}""".toByteArray()) }
      assertEquals(200, responseCode)
    }
    save("rose", isScan = false, timestamp = 1_000L)
    save("tulip", isScan = false, timestamp = 2_000L)
    // scan-1 is saved with isScan true, so it counts among all three pictures and is the single
    // imported one.
    save("scan-1", isScan = true, timestamp = 3_000L)

    val root = openMyWorks(launch())
    // all pictures: the two coloured ones and the import
    idleUntil("all pictures") { count(allPictures(root)) == 3 }
    tab(root, 1)
    // Tab 1 shows the imports in a grid, which must hold one item.
    idleUntil("the imported picture") { count(shown(root, R.id.grid).singleOrNull()) == 1 }
    tab(root, 2)
    idleUntil("the user's post, laid out") {
      // The published list is any shown recycler other than the all-pictures list that holds one
      // item whose first child has been laid out with a nonzero height.
      shown(root, R.id.recycler).any { it !== allPictures(root) && count(it) == 1 && ((it as RecyclerView).getChildAt(0)?.height ?: 0) > 0 }
    }
  }

  @Test
  fun theSheetDuplicatesAndDeletes() {
    signIn("sheet@example.com", "Sheet Painter")
    save("rose", isScan = false, timestamp = 1_000L)
    save("tulip", isScan = false, timestamp = 2_000L)
    val root = openMyWorks(launch())
    idleUntil("all pictures") { count(allPictures(root)) == 2 }

    fun openSheet() {
      // Clicking the first shown picture opens its sheet, recognised by its shown duplicate
      // button.
      idleFor("a picture") { allPictures(root)?.getChildAt(0) }.performClick()
      idleUntil("the sheet") { shown(root, R.id.pictureDuplicate).isNotEmpty() }
    }

    openSheet()
    shown(root, R.id.pictureDuplicate).single().performClick()
    idleUntil("the sheet closed") { shown(root, R.id.pictureDuplicate).isEmpty() }
    // Duplicating closes the sheet and adds a third picture to the list.
    idleUntil("three pictures") { count(allPictures(root)) == 3 }

    openSheet()
    shown(root, R.id.pictureDelete).single().performClick()
    // The delete asks first in an AlertDialog, and its positive button confirms.
    val dialog = idleFor("the delete dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idleUntil("the sheet closed") { shown(root, R.id.pictureDelete).isEmpty() }
    idleUntil("two pictures") { count(allPictures(root)) == 2 }
    // its publish: PublishTest
  }
}
