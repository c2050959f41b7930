package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.data.effects.EffectRepo
import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.domain.upload.Uploader
import java.io.File

/**
 * Holds the repositories, interactors, uploader, event logger, analytics preferences and
 * share-file directory and name as one value, so they can be passed around together. As a data
 * class, it gets equals, hashCode and copy over all ten properties.
 */
data class FinalizeContext(
    val effectRepo: EffectRepo,
    val unlockRepo: UnlockRepo,
    val authInteractor: AuthInteractor,
    val userContentInteractor: UserContentInteractor,
    val userRestrictionsRepo: UserRestrictionsRepo,
    val uploader: Uploader,
    val logger: EventLogger<Event>,
    val shareDir: File,
    val shareFileName: String,
    val analyticsPrefs: AnalyticsPrefs
)
