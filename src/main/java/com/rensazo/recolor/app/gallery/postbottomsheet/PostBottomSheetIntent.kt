/*
 * Sealed, non-generic root of the post bottom sheet intents.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

internal sealed class PostBottomSheetIntent
