/*
 * Wraps a preferences store so its reads yield F values or raise error.
 */
package com.rensazo.recolor.data.preferences

import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError

fun <F, E, P: Prefs<P>> P.applicative(error: E, AF: ApplicativeError<F, E>) =
    PrefsApplicative(this, error, AF)
