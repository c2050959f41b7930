/*
 * A listing entry for a library picture, with its thumbnail, publish time, access flags and last
 * colored result.
 */
package com.rensazo.recolor.domain.model

data class LibraryItem(
    val name: String,
    val thumbnailUrl: String,
    val publishDateMillis: Long,
    val free: Boolean,
    val unlocked: Boolean,
    val is3d: Boolean,
    val lastColoredPicture: ColoredPicture? = null
) {
    /**
     * Identity is the name alone, so copies that differ in other fields are equal and collapse in
     * sets and maps.
     */
    override fun equals(other: Any?): Boolean = (other as? LibraryItem)?.name == name
    override fun hashCode(): Int = name.hashCode()
}
