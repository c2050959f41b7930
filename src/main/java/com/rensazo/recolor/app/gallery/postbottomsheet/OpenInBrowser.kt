/*
 * Payload-free singleton in the bottom sheet's Nav intent branch.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

internal object OpenInBrowser : PostBottomSheetNav()
