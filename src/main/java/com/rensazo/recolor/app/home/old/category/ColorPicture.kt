/*
 * Category-screen navigation event wrapping a LibraryItem; as a data class, it compares by value.
 */
package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.domain.model.LibraryItem

data class ColorPicture(val item: LibraryItem) : OldHomeCategoryNav()
