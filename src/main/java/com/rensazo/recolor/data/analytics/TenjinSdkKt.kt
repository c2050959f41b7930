/*
 * Gets the Tenjin SDK instance for a context, using the API key string resource.
 */
package com.rensazo.recolor.data.analytics

import android.content.Context

import com.rensazo.recolor.data.R
import com.tenjin.android.TenjinSDK

fun Context.tenjin(): TenjinSDK = TenjinSDK.getInstance(this, getString(R.string.tenjinApiKey))
