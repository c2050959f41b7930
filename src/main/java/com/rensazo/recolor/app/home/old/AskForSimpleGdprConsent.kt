/*
 * Another singleton old home navigation intent, separate from AskForGdprConsent.
 */
package com.rensazo.recolor.app.home.old

object AskForSimpleGdprConsent : OldHomeNav()
