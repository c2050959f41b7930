/*
 * Sealed intent subtype that groups the library category navigation cases.
 */
package com.rensazo.recolor.app.home.category

sealed class LibraryCategoryNav: LibraryCategoryIntent()
