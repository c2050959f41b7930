/*
 * Builds the user restrictions repo as a Reader over ExtendedApiContext: the restrictions service
 * comes from the gallery API, and the auth interactor and billing repo come from the context.
 */
@file:JvmName("UserRestrictionsRepoImplKt")

package com.rensazo.recolor.data.remoteconfig

import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.domain.restrictions.UserRestrictionsRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getUserRestrictionsRepo(): Reader<ExtendedApiContext, UserRestrictionsRepo> = reading {
  UserRestrictionsRepoImpl(apiContext.galleryApi.create(RestrictionsRetrofitService::class.java),
      authInteractor,
      billingRepo)
}
