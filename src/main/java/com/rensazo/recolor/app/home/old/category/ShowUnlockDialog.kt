/*
 * Navigation event carrying an item name; as a plain class, its instances compare by identity.
 */
package com.rensazo.recolor.app.home.old.category

class ShowUnlockDialog(val itemName: String) : OldHomeCategoryNav()
