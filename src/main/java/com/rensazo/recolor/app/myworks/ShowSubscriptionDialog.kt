/*
 * A singleton navigation intent asking My Works to show the subscription dialog.
 */
package com.rensazo.recolor.app.myworks

object ShowSubscriptionDialog : MyWorksNav()
