package com.rensazo.recolor.app.deeplink

import android.net.Uri
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.app.activity.ActivityController
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.gallery.GalleryController
import com.rensazo.recolor.app.gallery.comments.CommentsController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.gallery.silo.SiloController
import com.rensazo.recolor.app.gallery.silo.following.FollowingSiloController
import com.rensazo.recolor.app.home.old.OldHomeController
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.myworks.MyWorksController
import com.rensazo.recolor.app.myworks.settings.SettingsController
import com.rensazo.recolor.app.webview.WebViewController
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController
import com.rensazo.recolor.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test

/** SplashMainActivity started with a recolor:// link opens the link's route; a link no route takes opens Home. */
class DeepLinkTest : AppStart() {
  /** Link -> what shows: the screen's controller on the router's backstacks, and where a tab has pages, its page. */
  private val routes = listOf(
    "recolor://home" to shows<OldHomeController>(),
    "recolor://gallery" to shows<GalleryController>(),
    "recolor://gallery/silo/dailies" to shows<SiloController>(),
    "recolor://gallery/highlights" to shows<GalleryController>(),
    "recolor://gallery/following" to shows<FollowingSiloController>(),
    "recolor://post?userId=u-mira&pictureId=p1" to shows<CommentsController>(),
    "recolor://user?userId=u-mira" to shows<ProfileController>(),
    "recolor://myWorks" to shows<MyWorksController>(),
    "recolor://imported" to shows<MyWorksController>("My works imported"),
    "recolor://settings" to shows<SettingsController>(),
    "recolor://news" to shows<ActivityController>("Activity news"),
    "recolor://blog" to shows<ActivityController>("Blog"),
    "recolor://campaign?url=summer" to shows<WebViewController>(),
    "recolor://campaign?url=${backend.url()}campaign/ocean-week" to shows<WebViewController>(),
    "recolor://subscription/freeTrial" to shows<PremiumController>(),
    "recolor://settings/privacy-policy" to shows<ContainedWebViewController>(),
    "recolor://subscription/offer" to shows<PremiumController>(),
    "recolor://editor/cat" to shows<EditorController>(),
    "recolor://no/such/route" to shows<OldHomeController>(),
  )

  @Test
  fun eachLinkOpensItsRoute() {
    // runCatching turns a timeout or exception for one link into a "link: error" entry and moves
    // on to the next link. Links that open their route give null, and mapNotNull drops them.
    val notOpened = routes.mapNotNull { (link, opened) ->
      runCatching {
        val activity = launch(Uri.parse(link))
        // idleUntil evaluates the predicate again on each check, so it always sees the controllers
        // the activity holds at that moment.
        idleUntil("the route of $link") { opened(activity) }
        // Each link gets its own activity, finished before the next one starts. This keeps one
        // link's backstack from satisfying a later link's check.
        activity.finish()
      }.exceptionOrNull()?.let { "$link: $it" }
    }
    assertEquals(emptyList<String>(), notOpened)
  }

  /** The controllers on the router's backstack and, below each, on its child routers'. */
  private fun controllers(router: Router): List<Controller> =
    router.backstack.map { it.controller }.flatMap { listOf(it) + it.childRouters.flatMap(::controllers) }

  /** A controller of type [T] shows, with the page titled [page] where its tab has pages. */
  private inline fun <reified T : Controller> shows(page: String? = null): (SplashMainActivity) -> Boolean = { activity ->
    controllers(activity.router).any { it is T && (page == null || it.view?.let(::currentPage) == page) }
  }

  private fun currentPage(view: android.view.View): String? =
    view.findViewById<ViewPager>(com.rensazo.recolor.R.id.pager)?.let { it.adapter?.getPageTitle(it.currentItem)?.toString() }
}
