/*
 * Payload-free bottom-sheet intent, kept distinct from the navigation events.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

object Duplicate : PictureBottomSheetIntent()
