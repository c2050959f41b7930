/*
 * Sealed base type for the intents of the library category screen.
 */
package com.rensazo.recolor.app.home.category

sealed class LibraryCategoryIntent
