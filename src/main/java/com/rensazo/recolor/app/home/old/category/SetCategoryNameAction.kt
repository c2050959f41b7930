package com.rensazo.recolor.app.home.old.category

/**
 * Stores [value] as the category's count kept while remote offers are enabled ([CategoryNameKey]).
 */
data class SetCategoryNameAction(val value: Int) : OldHomeCategoryIntent()
