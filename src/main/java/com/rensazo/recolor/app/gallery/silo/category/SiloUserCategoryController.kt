package com.rensazo.recolor.app.gallery.silo.category

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.gallery.GallerySilo
import com.rensazo.recolor.app.gallery.items.GalleryUserItemUi
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.databinding.GalleryUserItemsBinding
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.model.User
import unnamed.BundleEntryFactory
import unnamed.BundleFactory
import unnamed.NavEvent
import unnamed.NavOptions
import unnamed.OpenPostCategory
import unnamed.OpenSignInOptions
import unnamed.PresenterFactory
import com.rensazo.recolor.R.layout as StringRes
import unnamed.UiJob
import unnamed.ViewBindingDelegate
import unnamed.pop
import unnamed.push

/**
 * Lists the users of one silo. It takes only the silo, since the user list has no sort option.
 */
internal class SiloUserCategoryController(
  args: Bundle
) : ArchController<SiloUserCategoryState, NavEvent, GalleryUserItemUi>(StringRes.galleryUserItems, args) {

  constructor(silo: FixedSilo) : this(
    BundleFactory.create(BundleEntryFactory.entry("SILO", silo))
  )

  /**
   * A missing or non-GallerySilo entry gives null, which fails at the !! in presenterProvider.
   */
  private val silo = args.getParcelable<Parcelable>("SILO") as? GallerySilo
  private val binding by ViewBindingDelegate(this, GalleryUserItemsBinding::bind)

  override val retainEnabled: Boolean = true

  /**
   * Only these two events are handled. Everything else is dropped.
   */
  override fun handleNavigation(nav: NavEvent) {
    when (nav) {
      is OpenPostCategory -> parentController?.push(
        ProfileController((nav.post as User).id),
        changeHandler = NavOptions(false)
      )
      // This matches by equality, not type, so OpenSignInOptions must be an object for this branch
      // to ever fire.
      OpenSignInOptions -> pushSignInOptions()
    }
  }

  override fun goBack(animate: Boolean) {
    parentController?.pop()
  }

  override fun createUi(view: View, uiJob: UiJob) = GalleryUserItemUi(binding)

  override val presenterProvider
    get() = PresenterFactory.users(
      (applicationContext!! as RecolorApplication).galleryContext,
      Silo(silo!!.apiName)
    )

}
