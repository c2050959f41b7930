/*
 * Exposes a Reader that builds a ProfileInteractorImpl from an ExtendedApiContext. The Reader
 * creates a Retrofit ProfileRetrofitService from galleryApi and passes it in together with the
 * context's authInteractor.
 */
package com.rensazo.recolor.data.profile

import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.domain.profile.ProfileInteractor
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

val profileInteractor: Reader<ExtendedApiContext, ProfileInteractor> get() = reading {
  ProfileInteractorImpl(
      apiContext.galleryApi.create(ProfileRetrofitService::class.java),
      authInteractor
  )
}
