/*
 * Singleton old home navigation intent with no data attached.
 */
package com.rensazo.recolor.app.home.old

object ShowTutorialDialog : OldHomeNav()
