/*
 * A home category of library items, tagged with a DeepLinkingCategory type.
 */
package com.rensazo.recolor.domain.model

data class LibraryCategory(
    override val name: String,
    override val items: List<LibraryItem>,
    val type: DeepLinkingCategory
) : HomeCategory<LibraryItem>()
