package com.rensazo.recolor.app.gallery.postbottomsheet

/**
 * Alias that names Nothing as the bottom sheet's type parameter.
 */
internal typealias PostBottomSheetT = Nothing
