/*
 * Library category navigation intent that wraps exactly one LibraryItem.
 */
package com.rensazo.recolor.app.home.category

import com.rensazo.recolor.domain.model.LibraryItem

class ViewItem(val item: LibraryItem) : LibraryCategoryNav()
