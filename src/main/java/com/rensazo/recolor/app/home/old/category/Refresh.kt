/*
 * Singleton, payload-free category-screen intent, a sibling of LoadMore rather than a navigation
 * event.
 */
package com.rensazo.recolor.app.home.old.category

object Refresh : OldHomeCategoryIntent()
