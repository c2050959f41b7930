/*
 * Singleton navigation intent for the library category screen, with no payload.
 */
package com.rensazo.recolor.app.home.category

object GoBack: LibraryCategoryNav()
