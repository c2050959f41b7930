package com.rensazo.recolor.app.home.picturebottomsheet

/**
 * Navigation to the premium screen, which a daily publish limit sends the user to.
 */
object Premium : PictureBottomSheetNav()
