/*
 * Shows one category's pictures in the old home screen and carries out each navigation its
 * presenter emits. The category travels in the args Bundle and is read back at construction. It is
 * then passed to the presenter with repositories, an offer flag and a main-thread scope. Most
 * CategoryNav values open a screen or dialog, while a notifications request goes through the
 * permission flow. The presenter's coroutines run under scope2, which onDestroy cancels.
 */
package com.rensazo.recolor.app.home.old.category

import android.os.Bundle
import android.view.View

import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.old.OldHomeController
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi33OrLaterAlias
import unnamed.OldHomeCategoryBinding
import com.rensazo.recolor.domain.model.Category

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import unnamed.CategoryNav
import unnamed.OpenAdUnlockNav
import unnamed.OpenEditorNav
import unnamed.OpenPictureSheetNav
import unnamed.OpenPremiumNav
import unnamed.PermissionCompat
import unnamed.RequestNotificationsNav
import unnamed.countDownCategory
import androidx.core.os.bundleOf as createBundle
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.viewBinding

class OldHomeCategoryController(
  args: Bundle
) : ArchController<OldHomeCategoryIntent, OldHomeCategoryState, CategoryNav>(
  R.layout.old_home_category,
  args
) {
  /**
   * Stores the category under the same "category" key that the property below reads, so the two
   * keys must match.
   */
  constructor(category: Category) : this(
    createBundle("category" to category)
  )

  /**
   * Throws if the Bundle holds no Category under that key.
   */
  private val category: Category = args.getSerializable("category") as Category

  private var loaded = false
  private val binding: OldHomeCategoryBinding by viewBinding(OldHomeCategoryBinding::bind)
  /**
   * Parent job of the presenter's scope, so cancelling it stops every coroutine started through
   * that scope.
   */
  private val scope2: CompletableJob = Job()

  override fun isBackPressEnabled(): Boolean {
    return loaded
  }

  override fun presenterProvider(): Presenter<OldHomeCategoryIntent, OldHomeCategoryState, CategoryNav> = with(applicationContext!! as RecolorApplication) {
    oldHomeCategoryPresenter(
      homeContext.libraryRepo,
      eventPrefs,
      category,
      category.isSelectedCategory(),
      remoteConfigRepo.config().activeOfferTag.isNotEmpty(),
      CoroutineScope(Dispatchers.Main + scope2)
    )
  }

  override fun renderState(nav: CategoryNav) {
    dispatchNavigation(nav)
  }

  private fun dispatchNavigation(nav: CategoryNav) = when (nav) {
    is OpenEditorNav -> {
      pushEditor(nav.unlockMethod, nav.adTag)
    }
    is OpenPictureSheetNav -> {
      pushPictureBottomSheet(nav.adTag)
    }
    is OpenPremiumNav -> {
      pushPremium(nav.unlockType)
    }
    is OpenAdUnlockNav -> {
      pushAdUnlockDialog(nav.adTag, nav.pictureId)
    }
    is RequestNotificationsNav -> requestNotificationPermission()
  }

  private fun requestNotificationPermission() {
    // When this check is false, the DAILY_POPUP dialog is shown without any permission request.
    if (isApi33OrLaterAlias()) {
      // If the host activity isn't a BaseActivity, nothing is shown or requested.
      val act = activity as? BaseActivity
      if (act != null) {
        val permission = android.Manifest.permission.POST_NOTIFICATIONS
        val isGranted = PermissionCompat.isGranted(act, permission)
        if (!isGranted) {
          val shouldShowRequestPermissionRationale =
            shouldShowRequestPermissionRationale(permission)
          // If no rationale is due, the system permission prompt is requested. If a rationale is
          // due, the TIRAMISU_NOTIFY_ME dialog is pushed instead.
          if (!shouldShowRequestPermissionRationale) {
            requestPermissions(
              arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
              37484
            )
          } else {
            pushNotifyMeDialog(NotificationType.TIRAMISU_NOTIFY_ME)
          }
        } else {
          pushNotifyMeDialog(NotificationType.DAILY_POPUP)
        }
      }
    } else {
      pushNotifyMeDialog(NotificationType.DAILY_POPUP)
    }
  }

  override fun onAttach(view: View) {
    super.onAttach(view)

    // Shares the parent OldHomeController's recycled view pool. Under any other parent, null is
    // passed.
    val expressBannerHost: OldHomeController? = parentController as? OldHomeController
    binding.recyclerView.setRecycledViewPool(expressBannerHost?.getRecycledViewPool())
  }

  override fun createUi(view: View, uiJob: Job): OldHomeCategoryUi {
    return OldHomeCategoryUi(binding)
  }

  override fun onDestroy() {
    super.onDestroy()
    scope2.cancel()
  }

  /**
   * True only when this category equals the one returned by the app context's countDownCategory().
   */
  private fun Category.isSelectedCategory(): Boolean {
    val appContext = (applicationContext!! as RecolorApplication).appContext
    return appContext.countDownCategory() == this
  }
}
