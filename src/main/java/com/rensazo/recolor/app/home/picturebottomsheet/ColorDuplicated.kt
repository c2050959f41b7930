/*
 * Navigation event carrying an item name and a Long timestamp, compared by value.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

data class ColorDuplicated(val itemName: String, val timestamp: Long) : PictureBottomSheetNav()
