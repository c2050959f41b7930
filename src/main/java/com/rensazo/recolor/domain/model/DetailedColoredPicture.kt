/*
 * Coloured picture carrying its full library item; itemName copies item.name and isScan defaults
 * to item.isScan.
 */
package com.rensazo.recolor.domain.model

data class DetailedColoredPicture(
        override val timestamp: Long,
        override val baseName: String,
        val item: DetailedLibraryItem,
        override val isScan: Boolean = item.isScan) : ColoredPicture {
    override val itemName: String = item.name
}
