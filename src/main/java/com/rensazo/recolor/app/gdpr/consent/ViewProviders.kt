/*
 * Singleton ConsentNav that ConsentUi emits whenever the adapter reports a provider-list click.
 */
package com.rensazo.recolor.app.gdpr.consent

object ViewProviders : ConsentNav()
