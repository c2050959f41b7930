package com.rensazo.recolor.app.rating

import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.RatingAction
import unnamed.RatingContext
import unnamed.RatingNav

/** The rating dialog's presenter over the event prefs and the analytics logger the app's rating context holds. */
fun createAppRatingDialogPresenter(context: RatingContext): Presenter<RatingAction, Unit, RatingNav> =
  AppRatingDialogPresenter(context.eventPrefs, context.logger)
