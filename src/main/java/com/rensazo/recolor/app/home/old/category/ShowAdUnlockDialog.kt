/*
 * Navigation event carrying an item name; as a data class, equal names compare equal.
 */
package com.rensazo.recolor.app.home.old.category

data class ShowAdUnlockDialog(val itemName: String) : OldHomeCategoryNav()
