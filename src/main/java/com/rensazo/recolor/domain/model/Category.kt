package com.rensazo.recolor.domain.model

import java.io.Serializable

data class Category(val name: String, val url: String? = null) : HomeCategoryType(), Serializable {
    /**
     * Equality ignores url and case, so "Free" equals FREE. The cast throws for non-Category
     * arguments, including null.
     */
    override fun equals(other: Any?): Boolean = name.equals((other as Category).name, ignoreCase = true)

    val isFreeCategory: Boolean
        get() = this == FREE

    companion object {
        val DAILIES: Category = Category("dailies")
        val POPULAR: Category = Category("popular")
        val FREE: Category = Category("free")
    }
}
