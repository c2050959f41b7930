/*
 * Builds the notifications repository from an ApiContext, and postpones construction until the
 * Reader is run with one.
 */
@file:JvmName("ConditionalNotificationsRepoImplKt")

package com.rensazo.recolor.data.notifications.conditions

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.domain.notifications.conditions.ConditionalNotificationsRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getConditionalNotificationsRepo(): Reader<ApiContext, ConditionalNotificationsRepo> = reading {
  // newLibraryApi is taken from the ApiContext in scope, and its create builds the proxy whose
  // annotated method makes the HTTP call.
  ConditionalNotificationsRepoImpl(
    newLibraryApi.create(ConditionalNotificationsRetrofitService::class.java)
  )
}
