/*
 * Reads the app's display name from the appName string resource on each access.
 */
package com.rensazo.recolor.app.util.system

import android.content.Context
import com.rensazo.recolor.R

val Context.applicationName: String get() = getString(R.string.appName)
