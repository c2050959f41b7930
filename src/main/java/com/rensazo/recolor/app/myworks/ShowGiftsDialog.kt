/*
 * A singleton navigation intent asking My Works to show the gifts dialog.
 */
package com.rensazo.recolor.app.myworks

object ShowGiftsDialog : MyWorksNav()
