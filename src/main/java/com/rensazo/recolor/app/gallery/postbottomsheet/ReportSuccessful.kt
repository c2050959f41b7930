package com.rensazo.recolor.app.gallery.postbottomsheet

/**
 * Singleton case of the post bottom sheet's state hierarchy.
 */
internal object ReportSuccessful : PostBottomSheetState()
