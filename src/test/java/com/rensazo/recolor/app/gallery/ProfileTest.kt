/*
 * Starts the app and goes through the people search, a profile's follow button and its follower
 * and following lists, the Following silo feed, recolouring a post, and the post options sheet.
 * Each step taps a view found in the decor view tree, then waits until the screen, and where it
 * matters the local back end, shows the result. A search sets the bar's text, then lets a fixed
 * 1.1 s pass so the bar's debounce has run before results are awaited; profileOf wraps this for
 * tests that need a single profile. Back end checks read a user's JSON directly, or go through
 * call with a per-user token. The screen an action opens is identified by the controller on top of
 * the router's backstack.
 */
package com.rensazo.recolor.app.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.pass
import androidx.appcompat.app.AlertDialog
import java.net.URL
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test

/**
 * From the start: the users' search, a profile's follow and unfollow, its followers and following lists, then the
 * following feed and a post's recolour there, and the post sheet on profiles (report, block the author, unpublish one's own post).
 */
class ProfileTest : AppStart() {
  /**
   * Depth-first, with each parent before its children; a leaf view yields only itself.
   */
  private fun all(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

  /**
   * isShown also needs every ancestor to be visible, so views on hidden pages or screens
   * underneath are left out.
   */
  private fun shown(root: View, id: Int): List<View> = all(root).filter { it.id == id && it.isShown }

  /** The names a user list on screen shows. */
  private fun names(list: RecyclerView): Set<String> = shown(list, R.id.userName).map { (it as TextView).text.toString() }.toSet()

  /** The user list of [id] on screen once it holds [count] users. */
  private fun users(root: View, id: Int, count: Int) =
    idleFor("$count users") { shown(root, id).filterIsInstance<RecyclerView>().lastOrNull { it.adapter?.itemCount == count && names(it).isNotEmpty() } }

  private fun followers(uid: String) =
    Regex("\"userFollowerCount\":([0-9.]+)").find(URL(backend.url() + "u/" + uid).readText())!!.groupValues[1].toDouble().toInt()

  @Test
  fun searchFollowAndTheFollowLists() {
    // Signs in before launch, so following and the Following feed are open to this user.
    signIn("pat@example.com", "Pat Reader")
    val activity = launch()
    // the first start's consent dialog, answered as a user must before anything else
    acceptConsent(activity)
    val root = activity.window.decorView
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()

    // The users' search: "m", after the bar's debounce, finds Mira Colours and Tomoko
    val input = idleFor("the search bar") { shown(root, R.id.searchInput).singleOrNull() as EditText? }
    input.requestFocus()
    input.setText("m")
    // the text reaches the bar's flow on the next frame, then its 1 s debounce runs out
    pass(1_100)
    // Waits for the results list to hold exactly two users whose names are bound.
    val results = users(root, R.id.peopleSearchResults, 2)
    idleUntil("the found users' names") { names(results) == setOf("Mira Colours", "Tomoko") }

    // Tomoko's profile: nobody follows her; following and unfollowing change the count on screen and at the back end
    shown(results, R.id.userName).first { (it as TextView).text.toString() == "Tomoko" }.let { it.parent as View }.performClick()
    // Takes the last matching toolbar in tree order, and only once its name reads as the searched
    // user's.
    val profile = idleFor("Tomoko's profile") {
      shown(root, R.id.profileToolbarContent).lastOrNull()?.takeIf { it.findViewById<TextView>(R.id.name).text.toString() == "Tomoko" }
    }
    // The count view is kept so the checks below can read its text as follows change.
    val count = profile.findViewById<TextView>(R.id.followers)
    idleUntil("no followers") { count.text.toString() == "0" }
    profile.findViewById<View>(R.id.followButton).performClick()
    // Waits on both the screen and the back end, so the follow is known to have been stored.
    idleUntil("the follow") { count.text.toString() == "1" && followers("u-tomoko") == 1 }

    // Her followers: the new follower; the users she follows
    profile.findViewById<View>(R.id.followersSpace).performClick()
    // users waits for a list holding exactly one user; the only name must be the signed-in user's.
    idleUntil("her follower") { names(users(root, R.id.recycler, 1)) == setOf("Pat Reader") }
    // Back closes the followers list and returns to the profile.
    activity.onBackPressed()
    profile.findViewById<View>(R.id.followingSpace).performClick()
    // Her following list is expected to hold two users.
    idleUntil("the users she follows") { names(users(root, R.id.recycler, 2)) == setOf("Mira Colours", "Jonas B") }
    activity.onBackPressed()

    // The follow button toggles: a second tap unfollows, and the count drops on screen and at the
    // back end.
    profile.findViewById<View>(R.id.followButton).performClick()
    idleUntil("the unfollow") { count.text.toString() == "0" && followers("u-tomoko") == 0 }
    // Follows again, so the Following feed below has one followed user.
    profile.findViewById<View>(R.id.followButton).performClick()
    idleUntil("the follow again") { count.text.toString() == "1" }

    // The following feed: the posts of the one user followed, Tomoko's two
    activity.onBackPressed()
    // Each tap expects exactly one cancel button on screen.
    repeat(2) { shown(root, R.id.cancelButton).single().performClick() }
    val silos = idleFor("the silo cards") { shown(root, R.id.siloList).singleOrNull() as RecyclerView? }
    // Scrolling to the fifth card makes the list bind the Following card before its title is
    // searched.
    silos.scrollToPosition(4)
    idleFor("the following card") {
      all(silos).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Following title" }
    }.let { v -> generateSequence(v) { it.parent as? View }.first { it.parent === silos } }.performClick()
    // The feed is the last shown list holding exactly two posts.
    val feed = idleFor("the feed") { shown(root, R.id.recyclerView).filterIsInstance<RecyclerView>().lastOrNull()?.takeIf { it.adapter?.itemCount == 2 } }
    // Every author name shown in the feed must be the one followed user's.
    idleUntil("Tomoko's posts") { shown(feed, R.id.postName).map { (it as TextView).text.toString() }.let { it.isNotEmpty() && it.all { n -> n == "Tomoko" } } }

    // A post's recolour in the feed: her pictures are not free, so the premium screen opens
    idleFor("a post's recolour") { shown(feed, R.id.postRecolorThis).firstOrNull() }.performClick()
    // The premium screen is recognised by the controller on top of the router's backstack.
    idleUntil("the premium screen") { activity.router.backstack.lastOrNull()?.controller is PremiumController }
  }

  /** The profile of the one user the search finds for [query]. */
  private fun profileOf(root: View, query: String, name: String): View {
    // Found again on each call, because the search bar may be rebuilt between profiles.
    val input = idleFor("the search bar") { shown(root, R.id.searchInput).singleOrNull() as EditText? }
    input.requestFocus()
    input.setText(query)
    pass(1_100)
    // The first shown name that matches is taken, and its parent row is what gets the tap.
    idleFor("$name found") { shown(root, R.id.userName).firstOrNull { (it as TextView).text.toString() == name } }
      .let { it.parent as View }.performClick()
    return idleFor("$name's profile") {
      shown(root, R.id.profileToolbarContent).lastOrNull()?.takeIf { it.findViewById<TextView>(R.id.name).text.toString() == name }
    }
  }

  /**
   * A post's recolour, unpaid: a free picture (Jonas's fox, sunflower) opens its unlock dialog (an ad unlocks it),
   * any other (Tomoko's owl, starfish) the premium screen.
   */
  @Test
  fun recolouringAPostsPictureOpensItsUnlockDialogOrPremium() {
    // No sign-in here, so recolouring is tried while signed out.
    val activity = launch()
    acceptConsent(activity)
    val root = activity.window.decorView
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()
    // Null while the backstack is empty.
    fun top() = activity.router.backstack.lastOrNull()?.controller

    profileOf(root, "jon", "Jonas B")
    idleFor("his post's recolour") { shown(root, R.id.postRecolorThis).firstOrNull() }.performClick()
    idleUntil("the unlock dialog") { top() is UnlockDialogController }
    // The first back press closes the unlock dialog; the second one, below, leaves the profile.
    activity.onBackPressedDispatcher.onBackPressed()
    idleUntil("the unlock dialog closed") { top() !is UnlockDialogController }
    activity.onBackPressedDispatcher.onBackPressed()

    profileOf(root, "tomo", "Tomoko")
    idleFor("her post's recolour") { shown(root, R.id.postRecolorThis).firstOrNull() }.performClick()
    // The premium screen opens instead of an unlock dialog.
    idleUntil("the premium screen") { top() is PremiumController }
  }

  /** The shown dialog's positive button, tapped. */
  private fun confirm() = idleFor("the dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
    .getButton(AlertDialog.BUTTON_POSITIVE).performClick()

  @Test
  fun thePostSheetReportsBlocksAndUnpublishes() {
    // signIn returns the new user's id, used below in back end paths.
    val uid = signIn("kit@example.com", "Kit Sheet")
    // Creates the user's own post through call with the user's token; the key in the response is
    // kept to check the unpublish later.
    val key = Regex("\"key\":\"([^\"]+)\"").find(call("POST", "u/$uid/p", "kit-posts", "{\"libraryItem\":\"cat\",\"thumbUrl\":\"/files/gallery/mira-cat.png\"}"))!!.groupValues[1]
    val activity = launch()
    // the first start's consent dialog, answered as a user must before anything else
    acceptConsent(activity)
    val root = activity.window.decorView
    val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    bar.findViewById<View>(R.id.bottom_bar_gallery_menu).performClick()

    // Tomoko's post: report it (harassment): she gets the moderator's warning
    profileOf(root, "tomo", "Tomoko")
    idleFor("her post's options") { shown(root, R.id.postPopupButton).firstOrNull() }.performClick()
    idleFor("the sheet's report") { shown(root, R.id.galleryReportPictureLabel).singleOrNull() }.performClick()
    idleFor("the reasons") { shown(root, R.id.reportHarassmentLabel).singleOrNull() }.performClick()
    // Confirms the report dialog, which sends the report.
    confirm()
    // Its result is not checked; only the moderation status below is.
    call("GET", "u/u-tomoko/timeline/raw", "tomoko-reads")
    assertTrue(call("GET", "moderationStatus", "tomoko-reads").contains("Your post was reported"))

    // Block her (the report dialog's OK and its dismiss each went back one step: the sheet is closed, open it again)
    idleUntil("the report's end") { shown(root, R.id.galleryOptionsBottomSheetReport).isEmpty() }
    // If the block entry is not on screen, the sheet is opened again from the first post's
    // options.
    if (shown(root, R.id.galleryBlockPostUserLabel).isEmpty()) shown(root, R.id.postPopupButton).first().performClick()
    idleFor("the sheet's block") { shown(root, R.id.galleryBlockPostUserLabel).singleOrNull() }.performClick()
    confirm()
    idleUntil("the sheet closed") { shown(root, R.id.galleryOptionsBottomSheet).isEmpty() }
    // The back end's block list for this user must hold the blocked author's id.
    assertTrue(call("GET", "u/$uid/block", "kit-posts").contains("\"u-tomoko\""))
    // Back leaves her profile for the search.
    activity.onBackPressed()

    // One's own post: unpublished from the sheet
    val mine = profileOf(root, "kit", "Kit Sheet")
    // singleOrNull expects exactly one post on this profile: the one created above.
    idleFor("the own post's options") { shown(root, R.id.postPopupButton).singleOrNull() }.performClick()
    idleFor("the sheet's unpublish") { shown(root, R.id.galleryUnpublishLabel).singleOrNull() }.performClick()
    confirm()
    // Polls the back end until the post's key no longer appears among the user's posts.
    idleUntil("the post gone from the back end") { !call("GET", "u/$uid/p", "kit-posts").contains(key) }
    // and from my profile under the closed sheet, which the sheet's content notice reloads
    idleUntil("the post gone from my profile") { mine.isShown && shown(root, R.id.postPopupButton).isEmpty() }
  }
}
