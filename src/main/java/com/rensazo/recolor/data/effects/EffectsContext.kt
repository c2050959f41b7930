/*
 * Bundles the asset manager, resources, package name and Moshi instance from which the local
 * effects repository is built.
 */
package com.rensazo.recolor.data.effects

import android.content.res.AssetManager
import android.content.res.Resources

import com.squareup.moshi.Moshi

data class EffectsContext(
        internal val assets: AssetManager,
        internal val resources: Resources,
        internal val packageName: String,
        internal val moshi: Moshi
)
