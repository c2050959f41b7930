/*
 * Payload-free singleton intent that sits outside the Nav branch.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

internal object Cancel : PostBottomSheetIntent()
