/*
 * Gives activities and contexts typed access to the RecolorApplication instance through casting
 * extension properties.
 */
package com.rensazo.recolor.app.util.view.activities

import android.app.Activity
import android.content.Context
import com.rensazo.recolor.app.RecolorApplication

val Activity.recolorApp get() = application as RecolorApplication

val Context.recolorApp get() = applicationContext as RecolorApplication
