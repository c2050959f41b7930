/*
 * Navigation intent as a data class, so its equality and hashing come from itemName alone.
 */
package com.rensazo.recolor.app.home.category

data class ShowWatchAdDialog(val itemName: String): LibraryCategoryNav()
