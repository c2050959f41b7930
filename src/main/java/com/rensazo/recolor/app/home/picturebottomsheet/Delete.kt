/*
 * Payload-free bottom-sheet intent that is not itself a navigation event.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

object Delete : PictureBottomSheetIntent()
