/*
 * Shows one silo's posts, sorted by recent or most liked, and turns the navigation events they
 * emit into pushes on the surrounding controller. The silo and sort option travel in the argument
 * bundle. presenterProvider reads both to pick a presenter, and renderState reads them again when
 * opening a post's category. The recycler shares its view pool with a parent SiloController when
 * there is one.
 */
package com.rensazo.recolor.app.gallery.silo.category

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.gallery.GallerySilo
import com.rensazo.recolor.app.gallery.category.GalleryCategoryController
import com.rensazo.recolor.app.gallery.items.GalleryPostItemUi
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.gallery.silo.SiloController
import com.rensazo.recolor.app.util.arch.ArchController
import unnamed.GalleryPostsBinding as GalleryPostItemsBinding
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.silo.SiloOption
import com.rensazo.recolor.R.anim as AnimRes
import androidx.core.os.bundleOf
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav as NavEvent
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.app.gallery.items.OpenPicture
import com.rensazo.recolor.app.gallery.items.ViewItemNav as OpenPostCategory
import com.rensazo.recolor.app.gallery.items.ViewComments as OpenPostDialog
import com.rensazo.recolor.app.gallery.items.OpenOptions as OpenPostSheet
import com.rensazo.recolor.app.gallery.items.ViewUser as OpenProfile
import com.rensazo.recolor.app.gallery.items.SignIn as OpenSignInOptions
import unnamed.OverlayAnimator
import com.rensazo.recolor.app.gallery.comments.CommentsController
import com.rensazo.recolor.R.layout as StringRes
import kotlinx.coroutines.Job as UiJob
import unnamed.viewBinding
import unnamed.removeDialog as pop
import com.rensazo.recolor.app.util.conductor.push
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState
import com.rensazo.recolor.app.gallery.recolor
import unnamed.Session

internal class SiloPostCategoryController(args: Bundle) : ArchController<
    GalleryItemsIntent<Post>,
    GalleryPostItemsState<Post>,
    NavEvent<Post>>(StringRes.gallery_post_items, args) {

  /**
   * The keys "SILO" and "OPTION" must match the reads below. bundleOf stores the option enum as a
   * Serializable and the silo as a Parcelable.
   */
  constructor(silo: FixedSilo, option: SiloOption) : this(
    bundleOf(
      "SILO" to silo,
      "OPTION" to option
    )
  )

  /**
   * The safe cast gives null when the key is absent or the value is not a GallerySilo. Every later
   * use goes through silo!!, so that case throws at first use rather than here.
   */
  private val silo = args.getParcelable<Parcelable>("SILO") as? GallerySilo
  private val option = args.getSerializable("OPTION") as? SiloOption

  private val binding by viewBinding(GalleryPostItemsBinding::bind)

  val retainEnabled: Boolean = true

  /**
   * Each event becomes a push. Category and profile screens go onto the parent controller, while
   * the bottom sheet and comments go onto the parent's router, the sheet with overlay animations.
   * Nothing happens without a parent, and unlisted events are ignored.
   */
  override fun renderState(nav: NavEvent<Post>) {
    when (nav) {
      is OpenPostCategory -> parentController?.push(
        GalleryCategoryController.forSilo(silo!!, option!!, nav.history as List<Post>?, nav.item as Post, nav.dataSource as Session?),
        changeHandler = NavOptions(false)
      )
      is OpenProfile -> parentController?.push(ProfileController(nav.userId), changeHandler = NavOptions(false))
      is OpenPostSheet -> parentController?.router?.push(
        PostBottomSheetController(
          nav.post.authorId,
          nav.post.id,
          nav.post.displayName
        ),
        changeHandler = OverlayAnimator(AnimRes.overlayEnter, AnimRes.overlayExit)
      )
      is OpenPostDialog -> parentController?.router?.push(
        CommentsController(nav.post.authorId, nav.post.id)
          .apply { targetController = this@SiloPostCategoryController },
        changeHandler = NavOptions(false)
      )
      is OpenPicture -> recolor(nav.item)
      // This branch matches by equality, not by type, so it expects a single shared instance.
      OpenSignInOptions -> pushSignInOptions()
      else -> Unit
    }
  }

  /**
   * Both branches wrap the silo's apiName in a Silo and run the result against the galleryContext,
   * so applicationContext must be set and must be a RecolorApplication.
   */
  override fun presenterProvider() = when (option!!) {
      SiloOption.RECENT ->
        getSiloRecentPresenter(
          Silo(silo!!.apiName)
        ).run((applicationContext!! as RecolorApplication).galleryContext)
      SiloOption.MOST_LIKED ->
        getSiloMostLikedPresenter(
          Silo(silo!!.apiName)
        ).run((applicationContext!! as RecolorApplication).galleryContext)
    }

  override fun createUi(view: View, uiJob: UiJob) = GalleryPostItemUi(binding)

  /**
   * animate is ignored; pop is called on the parent instead.
   */
  override fun goBack(animate: Boolean) {
    parentController?.pop()
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    // A parent that is not a SiloController passes null, so the recycler falls back to its own
    // pool.
    binding.recycler.setRecycledViewPool(
      (parentController as? SiloController)?.getRecyclerPool()
    )
  }
}
