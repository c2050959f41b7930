/*
 * Bundles the repositories, preference stores, API context and scan directory into one value, so
 * they can be handed on together.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.retention.UnlockRepo

import java.io.File

/**
 * Being a data class, it gets equals, hashCode and copy over all seven properties.
 */
data class LibraryRepoContext(
        val unlockRepo: UnlockRepo,
        val coloredPicturesRepo: ColoredPicturesRepo,
        val remoteConfigRepo: RemoteConfigRepo,
        val apiContext: ApiContext,
        val defaultPrefs: DefaultPrefs,
        val analyticsPrefs: AnalyticsPrefs,
        val scanDir: File
)
