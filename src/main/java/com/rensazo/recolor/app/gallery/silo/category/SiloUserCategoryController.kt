/*
 * Shows a silo's top users and turns their navigation events into pushes on the surrounding
 * controller. The silo travels in the argument bundle under "SILO" and is read to build the
 * presenter. Choosing a user opens that user's profile, and sign-in events go to
 * pushSignInOptions.
 */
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
import unnamed.GalleryUserItemBinding as GalleryUserItemsBinding
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.model.User
import androidx.core.os.bundleOf
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav as NavEvent
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.app.gallery.items.ViewItemNav as OpenPostCategory
import com.rensazo.recolor.app.gallery.items.SignIn as OpenSignInOptions
import com.rensazo.recolor.R.layout as StringRes
import kotlinx.coroutines.Job as UiJob
import unnamed.viewBinding
import unnamed.removeDialog as pop
import com.rensazo.recolor.app.util.conductor.push
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState

internal class SiloUserCategoryController(
  args: Bundle
) : ArchController<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, NavEvent<User>>(StringRes.gallery_user_items, args) {

  constructor(silo: FixedSilo) : this(
    bundleOf("SILO" to silo)
  )

  /**
   * This is null when the key is missing or the value is not a GallerySilo, and presenterProvider
   * then throws at silo!!.
   */
  private val silo = args.getParcelable<Parcelable>("SILO") as? GallerySilo
  private val binding by viewBinding(GalleryUserItemsBinding::bind)

  val retainEnabled: Boolean = true

  /**
   * Here ViewItemNav carries a user, so the item is cast to User and its id opens a
   * ProfileController. An item that is not a User throws ClassCastException.
   */
  override fun renderState(nav: NavEvent<User>) {
    when (nav) {
      is OpenPostCategory -> parentController?.push(
        ProfileController((nav.item as User).id),
        changeHandler = NavOptions(false)
      )
      OpenSignInOptions -> pushSignInOptions()
      else -> Unit
    }
  }

  /**
   * animate is ignored, the same as in the post controller.
   */
  override fun goBack(animate: Boolean) {
    parentController?.pop()
  }

  override fun createUi(view: View, uiJob: UiJob) = GalleryUserItemUi(binding)

  /**
   * Wraps the silo's apiName in a Silo and runs the presenter against the galleryContext, which
   * needs applicationContext to be a RecolorApplication.
   */
  override fun presenterProvider() = getSiloTopUsersPresenter(
      Silo(silo!!.apiName)
    ).run((applicationContext!! as RecolorApplication).galleryContext)

}
