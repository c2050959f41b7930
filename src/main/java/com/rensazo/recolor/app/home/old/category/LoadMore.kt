/*
 * Singleton, payload-free category-screen intent that is not a navigation event.
 */
package com.rensazo.recolor.app.home.old.category

object LoadMore : OldHomeCategoryIntent()
