/*
 * Exposes a Reader that takes a ConsentContext and builds a new ConsentPresenter from the
 * context's gdprPrefs, typed as the generic Presenter.
 */
@file:JvmName("ConsentPresenterKt")

package com.rensazo.recolor.app.gdpr.consent

import com.rensazo.recolor.app.gdpr.ConsentContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

val consentPresenter: Reader<ConsentContext, Presenter<ConsentIntent, ConsentState, ConsentNav>>
  get() = reading {
    ConsentPresenter(gdprPrefs)
  }
