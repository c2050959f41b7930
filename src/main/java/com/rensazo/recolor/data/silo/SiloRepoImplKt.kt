/*
 * Builds a SiloRepo from an ExtendedApiContext, pairing a service created by its gallery API with
 * its auth interactor.
 */
@file:JvmName("SiloRepoImplKt")

package com.rensazo.recolor.data.silo

import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.domain.silo.SiloRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * Each read of this getter yields a new Reader.
 */
val siloRepo: Reader<ExtendedApiContext, SiloRepo>
  get() = reading {
    SiloRepoImpl(apiContext.galleryApi.create(SiloRetrofitService::class.java), authInteractor)
  }
