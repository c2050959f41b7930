/*
 * A singleton navigation intent asking My Works to show the credits dialog.
 */
package com.rensazo.recolor.app.myworks

object ShowCreditsDialog : MyWorksNav()
