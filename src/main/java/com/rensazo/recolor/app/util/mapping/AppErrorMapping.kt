/*
 * Maps each AppError case to a string resource id, so UI code can turn a domain error into a
 * localized message.
 */
package com.rensazo.recolor.app.util.mapping

import androidx.annotation.StringRes
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.model.AdLimitExceeded
import com.rensazo.recolor.domain.model.AdsUnavailableError
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.BlockedError
import com.rensazo.recolor.domain.model.DailyLimitExceededError
import com.rensazo.recolor.domain.model.GiftNotAvailable
import com.rensazo.recolor.domain.model.LoginError
import com.rensazo.recolor.domain.model.NoInternetConnectionError
import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.model.NotSupportedActionError
import com.rensazo.recolor.domain.model.OutdatedDataError
import com.rensazo.recolor.domain.model.PictureNotFoundError
import com.rensazo.recolor.domain.model.ServiceDisconnectedError
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.model.UserNotFoundError

/**
 * The value is a resource id, not text, so it still has to be resolved through a Context or
 * Resources call.
 */
val AppError.messageId: Int
  /**
   * The when has no else branch, so it compiles only while every AppError subtype is listed here;
   * adding a new error case to the domain breaks the build until a string is mapped for it.
   */
  @StringRes get() = when (this) {
    UserNotFoundError -> R.string.appErrorUserNotFound
    PictureNotFoundError -> R.string.appErrorPictureNotFound
    NotFoundError -> R.string.appErrorNotFound
    GiftNotAvailable -> R.string.appErrorGiftNotAvailable
    AdLimitExceeded -> R.string.appErrorAdLimitExceeded
    DailyLimitExceededError -> R.string.appErrorDailyLimitExceeded
    BlockedError -> R.string.appErrorBlocked
    UnauthorizedError -> R.string.appErrorUnauthorized
    LoginError -> R.string.appErrorLoginError
    UnexpectedError -> R.string.appErrorUnexpectedError
    OutdatedDataError -> R.string.appErrorOutdatedError
    NoInternetConnectionError -> R.string.appErrorNoInternetConnection
    AdsUnavailableError -> R.string.appErrorAdsUnavailable
    NotSupportedActionError -> R.string.appErrorNotSupportedAction
    // ServiceDisconnectedError reuses the billing string instead of an appError one, so its text
    // matches BillingError's ServiceDisconnected message, and editing that string changes both.
    ServiceDisconnectedError -> R.string.billingErrorServiceDisconnected
  }
