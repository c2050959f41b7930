/*
 * Singleton old home navigation intent, with no fields.
 */
package com.rensazo.recolor.app.home.old

object ShowNewFeaturesDialog : OldHomeNav()
