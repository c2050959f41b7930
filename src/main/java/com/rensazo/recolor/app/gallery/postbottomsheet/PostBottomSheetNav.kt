package com.rensazo.recolor.app.gallery.postbottomsheet

/**
 * Sealed branch of PostBottomSheetIntent for the sheet's Nav intents.
 */
internal sealed class PostBottomSheetNav : PostBottomSheetIntent()
