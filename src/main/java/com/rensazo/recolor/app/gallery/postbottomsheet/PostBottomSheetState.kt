package com.rensazo.recolor.app.gallery.postbottomsheet

/**
 * Sealed root of the bottom sheet state cases, separate from its intents.
 */
internal sealed class PostBottomSheetState
