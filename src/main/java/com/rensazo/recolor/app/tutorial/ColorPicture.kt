/*
 * Tutorial navigation carrying an item name; as a data class, equality compares that name.
 */
package com.rensazo.recolor.app.tutorial

data class ColorPicture(val itemName: String) : TutorialNav()
