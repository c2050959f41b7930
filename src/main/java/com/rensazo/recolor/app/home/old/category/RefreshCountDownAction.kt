package com.rensazo.recolor.app.home.old.category

/**
 * Singleton intent to read the stored countdown end again and show it.
 */
object RefreshCountDownAction : OldHomeCategoryIntent()
