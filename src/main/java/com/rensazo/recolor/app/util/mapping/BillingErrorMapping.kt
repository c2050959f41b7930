/*
 * Maps each BillingError case to a string resource id, in the same way as the AppError mapping,
 * for purchase and subscription failures.
 */
package com.rensazo.recolor.app.util.mapping

import androidx.annotation.StringRes
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.subscriptions.BillingError
import com.rensazo.recolor.domain.subscriptions.BillingUnavailable
import com.rensazo.recolor.domain.subscriptions.ItemAlreadyOwned
import com.rensazo.recolor.domain.subscriptions.ItemNotOwned
import com.rensazo.recolor.domain.subscriptions.ItemUnavailable
import com.rensazo.recolor.domain.subscriptions.ServiceDisconnected
import com.rensazo.recolor.domain.subscriptions.ServiceUnavailable
import com.rensazo.recolor.domain.subscriptions.UnknownError
import com.rensazo.recolor.domain.subscriptions.UserCancelled

val BillingError.messageId: Int
  /**
   * Exhaustive when without else: a new BillingError subtype fails compilation until it gets a
   * string here. ServiceDisconnected shares its string with AppError's ServiceDisconnectedError.
   */
  @StringRes get() = when (this) {
    ServiceDisconnected -> R.string.billingErrorServiceDisconnected
    UserCancelled -> R.string.billingErrorUserCancelled
    ServiceUnavailable -> R.string.billingErrorServiceUnavailable
    BillingUnavailable -> R.string.billingErrorBillingUnavailable
    ItemUnavailable -> R.string.billingErrorItemUnavailable
    ItemAlreadyOwned -> R.string.billingErrorItemAlreadyOwned
    ItemNotOwned -> R.string.billingErrorItemNotOwned
    UnknownError -> R.string.billingErrorUnknownError
  }
