/*
 * Wraps creation of the consent screen's presenter in a Reader, so nothing is built until a
 * ConsentContext is supplied.
 */
package com.rensazo.recolor.app.common.gdpr.consent

import com.rensazo.recolor.app.common.gdpr.ConsentContext
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentIntent
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentNav
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentState
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * Running the Reader builds a ConsentPresenter over the GDPR preferences available inside the
 * reading block.
 */
fun getConsentPresenter(): Reader<ConsentContext, Presenter<ConsentIntent, ConsentState, ConsentNav>> =
  reading {
    ConsentPresenter(gdprPrefs)
  }
