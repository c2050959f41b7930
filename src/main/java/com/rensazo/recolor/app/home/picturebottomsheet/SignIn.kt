/*
 * Singleton, payload-free navigation event emitted from the picture bottom sheet.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

object SignIn : PictureBottomSheetNav()
