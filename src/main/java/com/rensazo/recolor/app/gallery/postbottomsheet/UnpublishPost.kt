package com.rensazo.recolor.app.gallery.postbottomsheet

/**
 * Payload-free singleton intent of the post bottom sheet.
 */
internal object UnpublishPost : PostBottomSheetIntent()
