/*
 * Data-free navigation intent; one shared instance, matched with is or equality.
 */
package com.rensazo.recolor.app.common.gdpr.consent.data

object ViewPrivacy : ConsentNav()
