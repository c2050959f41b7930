/*
 * Supplies a UserRepo as a Reader over ExtendedApiContext; running it creates the Retrofit user
 * service from the gallery API and pairs it with the context's auth interactor.
 */
package com.rensazo.recolor.data.users

import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

val userRepo: Reader<ExtendedApiContext, UserRepo>
  get() = reading {
    UserRepoImpl(
      userService = apiContext.galleryApi.create(UserRetrofitService::class.java),
      authInteractor = authInteractor
    )
  }
