/*
 * The gallery tab screen. It builds its presenter from the application's galleryContext and turns
 * the presenter's navigation values into pushes on the tab's router: a silo screen, the highlights
 * or a profile. On attach it starts two main-thread coroutines, one for ad preload and the paywall
 * check, the other for the moderator message. Back presses are passed to GalleryUi.
 */
package com.rensazo.recolor.app.gallery

import android.view.View
import com.bluelinelabs.conductor.Controller
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.highlights.HighlightsController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.gallery.silo.MostLiked
import com.rensazo.recolor.app.gallery.silo.SiloController
import com.rensazo.recolor.app.gallery.silo.following.FollowingSiloController
import com.rensazo.recolor.app.moderator.checkModeratorMessage
import com.rensazo.recolor.app.moderator.checkPaywall
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.rensazo.recolor.app.ads.AdProvider
import unnamed.BottomBarTarget
import unnamed.GalleryBinding
import com.rensazo.recolor.app.gallery.GalleryNav as GalleryNavigation
import com.rensazo.recolor.app.gallery.ViewItemNav as HighlightsNavigation
import com.rensazo.recolor.R.layout as Layouts
import unnamed.ModeratorHost
import com.rensazo.recolor.app.gallery.ViewUser as ProfileNavigation
import unnamed.ScreenName
import com.rensazo.recolor.app.gallery.ViewSilo as SiloNavigation
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as TransitionHandler
import kotlinx.coroutines.Job as UiJob
import unnamed.defaultSilo
import unnamed.navigateTo
import unnamed.pushTo
import com.bluelinelabs.conductor.ControllerChangeHandler
import unnamed.viewBinding

class GalleryController : ArchController<GalleryIntent, GalleryState, GalleryNavigation>(Layouts.gallery), ModeratorHost, BottomBarTarget {
  private val titleSource: ScreenName = ScreenName.GALLERY

  private val binding: GalleryBinding by viewBinding(GalleryBinding::bind)

  override fun findToolbar(view: View): Toolbar = binding.toolbar

  override fun tag(): String = GalleryTag.tag

  override fun controller(): Controller = this

  override fun presenterProvider(): Presenter<GalleryIntent, GalleryState, GalleryNavigation> {
    // Requires the controller to be attached, since applicationContext is force-unwrapped, and the
    // application must be a RecolorApplication.
    return galleryPresenter((applicationContext!! as RecolorApplication).galleryContext)
  }

  private fun showSilo(silo: FixedSilo) {
    // defaultSilo() is matched by equality before the type check, so the default silo opens
    // without the MostLiked argument even if it is also a GallerySilo.
    val controller = when (silo) {
      defaultSilo() -> SiloController(silo)
      is GallerySilo -> SiloController(silo, MostLiked)
      FollowingSilo -> FollowingSiloController()
    }
    navigateTo(controller, transition = TransitionHandler())
  }

  /**
   * The screens the gallery opens (a silo, Following, the highlights, a profile) go on the tab's own router, under the
   * bottom bar, where they have the bar's controller as parent (their posts' comments and options go on it).
   */
  private fun navigateTo(controller: Controller, transition: ControllerChangeHandler? = null) =
    router.pushTo(controller, transition)

  /**
   * Any other navigation value does nothing. TransitionHandler(false) keeps the gallery view in
   * place under the pushed highlights or profile screen.
   */
  override fun renderState(nav: GalleryNavigation) {
    when {
      nav is SiloNavigation -> showSilo(nav.silo)
      nav is HighlightsNavigation -> navigateTo(
        HighlightsController(initialPost = nav.item),
        transition = TransitionHandler(false)
      )
      nav is ProfileNavigation -> navigateTo(
        ProfileController(nav.user.id),
        transition = TransitionHandler(false)
      )
    }
  }

  override fun createUi(view: View, uiJob: UiJob): GalleryUi {
    return GalleryUi(binding)
  }

  fun getTitle(): String = titleSource.title

  /**
   * The two launches are separate, so the moderator check does not wait for the interstitial
   * preload. The activity must implement AdProvider, or the cast throws.
   */
  override fun onAttach(view: View) {
    super.onAttach(view)
    // The paywall check runs after preload() and only maps on the loaded result.
    launch(Dispatchers.Main) {
      (activity as AdProvider).adManager().interstitials().preload()
      (activity as AdProvider).adManager().interstitials().isLoaded().map { checkPaywall(it) }
    }

    launch(Dispatchers.Main) { checkModeratorMessage() }
  }

  /**
   * A null token removes every pending callback and message from the view's handler before the
   * view goes away.
   */
  override fun onDestroyView(view: View) {
    view.handler?.removeCallbacksAndMessages(null)
    super.onDestroyView(view)
  }

  /**
   * The animated flag is not used. If the ui is not a GalleryUi, nothing happens.
   */
  override fun goBack(animated: Boolean) {
    (ui as? GalleryUi)?.onBackPressed()
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)
    // The search is cleared only when its text is blank.
    binding.searchBar.takeIf { it.text.isBlank() }?.clearSearch()
  }
}
