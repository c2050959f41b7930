/*
 * Payload-free singleton intent of the post bottom sheet.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

internal object BlockUser : PostBottomSheetIntent()
