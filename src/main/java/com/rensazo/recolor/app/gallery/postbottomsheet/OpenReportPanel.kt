/*
 * Payload-free singleton intent of the bottom sheet, outside Nav.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

internal object OpenReportPanel : PostBottomSheetIntent()
