package com.rensazo.recolor.app.signin.options

import android.content.Context
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

/** The application's context, which the screen reads its app-wide parts from (RecolorApplication). */
internal val Controller.context: Context? get() = applicationContext

/** The failure of an auth result. */
internal val <A> Left<A>.l: A get() = value

/** The success of an auth result. */
internal val <B> Right<B>.r: B get() = value

/** This controller receives the activity results of [requestCode] (Conductor's registerForActivityResult). */
internal fun Controller.registerRequestCode(requestCode: Int) = registerForActivityResult(requestCode)
