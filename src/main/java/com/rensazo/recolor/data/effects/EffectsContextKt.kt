/*
 * Builds an EffectsContext as a Reader over ApiContext, taking assets, resources and package name
 * from the Application.
 */
@file:JvmName("EffectsContextKt")

package com.rensazo.recolor.data.effects

import android.app.Application

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

internal fun Application.getEffectsContext(): Reader<ApiContext, EffectsContext> = reading {
    // The this@getEffectsContext labels select the Application's members, while the unqualified
    // moshi comes from the ApiContext receiver inside reading.
    EffectsContext(
            this@getEffectsContext.assets,
            this@getEffectsContext.resources,
            this@getEffectsContext.packageName,
            moshi)
}
