/*
 * Hosts the app rating dialog by building its UI from the view binding and its presenter from the
 * application's rating context. Each navigation the presenter emits closes the dialog: a rate
 * navigation pops the controller and then sets an ok result, while a cancel navigation only pops
 * it and sets no result.
 */
package com.rensazo.recolor.app.rating

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.DialogAppRatingBinding
import unnamed.CancelAction
import unnamed.NavResults
import unnamed.RateAction
import unnamed.RatingAction
import unnamed.RatingNav
import unnamed.UiJob
import unnamed.viewBinding

class AppRatingDialogController :
  ArchController<RatingAction, Unit, RatingNav>(R.layout.dialog_app_rating) {

  private val binding by viewBinding(DialogAppRatingBinding::bind)

  override fun renderState(nav: RatingNav) {
    when (nav) {
      RateAction -> {
        router.popController(this)
        setResult(NavResults.ok())
      }
      CancelAction -> router.popController(this)
      // RateAction and CancelAction are all the navigations there are; through their type aliases the when is not seen as exhaustive
      else -> Unit
    }
  }

  override fun createUi(view: View, uiJob: UiJob) = AppRatingDialogUi(binding)

  /**
   * applicationContext is null while the controller is not attached, so the !! throws if the
   * presenter is requested then.
   */
  override fun presenterProvider(): Presenter<RatingAction, Unit, RatingNav> =
    createAppRatingDialogPresenter((applicationContext!! as RecolorApplication).ratingContext)
}
