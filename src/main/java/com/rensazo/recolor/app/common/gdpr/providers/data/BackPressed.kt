/*
 * A single shared navigation intent with no data, for a back press.
 */
package com.rensazo.recolor.app.common.gdpr.providers.data

object BackPressed : ProvidersNav()
