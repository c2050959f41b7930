/*
 * Singleton library category intent outside the navigation branch, with no payload.
 */
package com.rensazo.recolor.app.home.category

object LoadMore: LibraryCategoryIntent()
