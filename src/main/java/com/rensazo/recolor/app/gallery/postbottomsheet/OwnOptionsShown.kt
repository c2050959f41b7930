/*
 * Singleton state case, a sibling of GeneralOptionsShown and the report states.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

internal object OwnOptionsShown : PostBottomSheetState()
