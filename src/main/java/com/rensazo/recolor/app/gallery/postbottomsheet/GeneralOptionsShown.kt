/*
 * Singleton case of the post bottom sheet's state hierarchy.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

internal object GeneralOptionsShown : PostBottomSheetState()
