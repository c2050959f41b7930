package com.rensazo.recolor.domain.model

import java.io.Serializable

data class Category(val name: String, val url: String? = null) : HomeCategoryType(), Serializable {
    /**
     * Equality ignores url and case, so "Free" equals FREE. Non-Category arguments, including
     * null, are never equal.
     */
    override fun equals(other: Any?): Boolean = other is Category && name.equals(other.name, ignoreCase = true)

    override fun hashCode(): Int =
        String(CharArray(name.length) { Character.toLowerCase(Character.toUpperCase(name[it])) }).hashCode()

    val isFreeCategory: Boolean
        get() = this == FREE

    companion object {
        val DAILIES: Category = Category("dailies")
        val POPULAR: Category = Category("popular")
        val FREE: Category = Category("free")
    }
}
