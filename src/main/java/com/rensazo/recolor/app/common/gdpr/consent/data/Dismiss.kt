/*
 * Data-free navigation intent; as an object it has a single instance.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

object Dismiss : ConsentNav()
