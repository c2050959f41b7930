/*
 * Builds a SocialInteractor from an ExtendedApiContext, combining a SocialRetrofitService created
 * by its gallery API with its auth interactor.
 */
@file:JvmName("SocialInteractorImplKt")

package com.rensazo.recolor.data.social

import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * This is computed on each access, so callers get a fresh Reader.
 */
val socialInteractor: Reader<ExtendedApiContext, SocialInteractor>
  get() = reading {
    SocialInteractorImpl(apiContext.galleryApi.create(SocialRetrofitService::class.java), authInteractor)
  }
