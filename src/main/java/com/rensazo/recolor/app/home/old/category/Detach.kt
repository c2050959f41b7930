package com.rensazo.recolor.app.home.old.category

/**
 * Singleton intent to stop the page's running loads (the page leaves the pager).
 */
object Detach : OldHomeCategoryIntent()
