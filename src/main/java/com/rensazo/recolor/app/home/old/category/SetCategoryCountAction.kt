package com.rensazo.recolor.app.home.old.category

/**
 * Stores [value] as the category's count ([CategoryCountKey]).
 */
data class SetCategoryCountAction(val value: Int) : OldHomeCategoryIntent()
