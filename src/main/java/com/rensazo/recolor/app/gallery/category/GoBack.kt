/*
 * Singleton navigation intent asking the category screen to go back.
 */
package com.rensazo.recolor.app.gallery.category

object GoBack : GalleryCategoryNav()
