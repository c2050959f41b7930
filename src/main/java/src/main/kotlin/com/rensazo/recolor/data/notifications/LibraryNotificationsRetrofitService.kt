package com.rensazo.recolor.data.notifications

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Header
import unnamed.HttpGet

/**
 * Library notifications are keyed by an api_key header, not a user token, so this call needs no
 * signed-in user.
 */
interface LibraryNotificationsRetrofitService {
  @HttpGet("v1/notification")
  fun notifications(@Header("api_key") apiKey: String): DeferredEither<AppError, List<LibraryNotification>>
}
