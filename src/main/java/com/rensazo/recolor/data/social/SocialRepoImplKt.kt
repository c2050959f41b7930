/*
 * Builds a SocialRepo from an ExtendedApiContext together with Prefs supplied by the caller.
 */
@file:JvmName("SocialRepoImplKt")

package com.rensazo.recolor.data.social

import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.social.SocialRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * Prefs arrive as a parameter, so this is a function; they are captured and handed to
 * SocialRepoImpl once the Reader runs.
 */
fun getSocialRepo(defaultPrefs: Prefs): Reader<ExtendedApiContext, SocialRepo> = reading<ExtendedApiContext, SocialRepo> {
  SocialRepoImpl(apiContext.galleryApi.create(SocialRetrofitService::class.java), authInteractor, defaultPrefs)
}
