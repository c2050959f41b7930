/*
 * Data-free navigation intent, like ViewPrivacy, kept as a single object instance.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

object ViewProviders : ConsentNav()
