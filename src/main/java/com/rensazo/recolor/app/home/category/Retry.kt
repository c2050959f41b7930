package com.rensazo.recolor.app.home.category

/**
 * Singleton request to load the items again after a failure.
 */
object Retry: LibraryCategoryIntent()
