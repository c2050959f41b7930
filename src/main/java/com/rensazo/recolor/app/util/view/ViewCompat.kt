/*
 * Exposes the ViewCompat property animator for a view as a chained extension call.
 */
package com.rensazo.recolor.app.util.view

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import android.view.View

fun View.animateCompat(): ViewPropertyAnimatorCompat = ViewCompat.animate(this)
