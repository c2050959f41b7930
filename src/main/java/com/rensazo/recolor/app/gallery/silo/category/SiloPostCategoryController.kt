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
import com.rensazo.recolor.databinding.GalleryPostItemsBinding
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.silo.SiloOption
import com.rensazo.recolor.R.anim as AnimRes
import unnamed.BundleEntryFactory
import unnamed.BundleFactory
import unnamed.NavEvent
import unnamed.NavOptions
import unnamed.OpenPictureSheet
import unnamed.OpenPostCategory
import unnamed.OpenPostDialog
import unnamed.OpenPostSheet
import unnamed.OpenPremium
import unnamed.OpenProfile
import unnamed.OpenSignInOptions
import unnamed.OverlayAnimator
import unnamed.PostDialogFactory
import unnamed.PresenterFactory
import unnamed.ShowError
import unnamed.ShowMessage
import com.rensazo.recolor.R.layout as StringRes
import unnamed.UiJob
import unnamed.ViewBindingDelegate
import unnamed.pop
import unnamed.push

/**
 * Shows one silo's posts in a single sort order, chosen by a SiloOption. All state that must
 * outlive recreation travels in the args bundle, so the secondary constructor only fills that
 * bundle.
 */
internal class SiloPostCategoryController(args: Bundle) : ArchController<
    SiloPostCategoryState,
    NavEvent,
    GalleryPostItemUi>(StringRes.galleryPostItems, args) {

  constructor(silo: FixedSilo, option: SiloOption) : this(
    BundleFactory.create(
      BundleEntryFactory.entry("SILO", silo),
      BundleEntryFactory.entry("OPTION", option)
    )
  )

  /**
   * The safe casts yield null on a missing or mismatched entry. Any later use with !! then throws,
   * so a bundle built without both keys fails only when navigation or the presenter first touches
   * them.
   */
  private val silo = args.getParcelable<Parcelable>("SILO") as? GallerySilo
  private val option = args.getSerializable("OPTION") as? SiloOption

  private val binding by ViewBindingDelegate(this, GalleryPostItemsBinding::bind)

  /**
   * Retained so the controller and its presenter survive configuration changes instead of being
   * rebuilt from the bundle.
   */
  override val retainEnabled: Boolean = true

  /**
   * The when covers every event this controller reacts to. Any other NavEvent subtype is silently
   * ignored.
   */
  override fun handleNavigation(nav: NavEvent) {
    when (nav) {
      is OpenPostCategory -> parentController?.push(
        GalleryCategoryController.forSilo(silo!!, option!!, nav.items, nav.post as Post, nav.position),
        changeHandler = NavOptions(false)
      )
      is OpenProfile -> parentController?.push(ProfileController(nav.userId), changeHandler = NavOptions(false))
      is OpenPostSheet -> parentRouter?.push(
        PostBottomSheetController(
          nav.post.authorId,
          nav.post.id,
          nav.post.displayName
        ),
        changeHandler = OverlayAnimator(AnimRes.overlayEnter, AnimRes.overlayExit)
      )
      is OpenPostDialog -> parentRouter?.push(
        PostDialogFactory.create(nav.post.authorId, nav.post.id)
          .apply { targetController = this@SiloPostCategoryController },
        changeHandler = NavOptions(false)
      )
      is ShowMessage -> showMessage(nav.message)
      is OpenPictureSheet -> pushPictureBottomSheet(nav.pictureId)
      is ShowError -> showError(nav.error)
      is OpenPremium -> pushPremium(nav.type)
      is OpenSignInOptions -> pushSignInOptions()
    }
  }

  /**
   * The when on the enum has no else branch, so a new SiloOption value must get a presenter here
   * or this stops compiling.
   */
  override val presenterProvider
    get() = when (option!!) {
      SiloOption.RECENT ->
        PresenterFactory.recentPosts(
          (applicationContext!! as RecolorApplication).galleryContext,
          Silo(silo!!.apiName)
        )
      SiloOption.MOST_LIKED ->
        PresenterFactory.mostLikedPosts(
          (applicationContext!! as RecolorApplication).galleryContext,
          Silo(silo!!.apiName)
        )
    }

  override fun createUi(view: View, uiJob: UiJob) = GalleryPostItemUi(binding)

  /**
   * The animate flag is ignored. Back always pops the parent's stack.
   */
  override fun goBack(animate: Boolean) {
    parentController?.pop()
  }

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)

    // Shares the parent SiloController's view pool across sibling category lists so item views are
    // reused between them. With any other parent this passes null.
    binding.recyclerView.setRecycledViewPool(
      (parentController as? SiloController)?.recyclerPool
    )
  }
}
