/*
 * Library category navigation intent that carries an item name and an isFreeNew flag.
 */
package com.rensazo.recolor.app.home.category

class ShowUnlockDialog(val itemName: String, val isFreeNew: Boolean) : LibraryCategoryNav()
