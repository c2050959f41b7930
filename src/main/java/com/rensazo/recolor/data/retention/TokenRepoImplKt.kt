/*
 * Exposes getTokenRepo, a reader that builds a TokenRepoImpl from a GiftRepoContext's remote
 * config and preference stores.
 */
@file:JvmName("TokenRepoImplKt")

package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getTokenRepo() = reading<GiftRepoContext, TokenRepo> {
    TokenRepoImpl(remoteConfigRepo, retentionPrefs, legacyTokenPrefs)
}
