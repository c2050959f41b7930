/*
 * Singleton library category intent, not navigation, with no payload, like LoadMore.
 */
package com.rensazo.recolor.app.home.category

object Refresh: LibraryCategoryIntent()
