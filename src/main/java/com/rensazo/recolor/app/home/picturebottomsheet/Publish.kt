/*
 * Payload-free bottom-sheet intent that is not a navigation event.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

object Publish : PictureBottomSheetIntent()
