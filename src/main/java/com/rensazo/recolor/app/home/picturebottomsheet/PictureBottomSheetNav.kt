/*
 * Bottom-sheet intents that are navigation events, accepted anywhere a plain intent is expected.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

sealed class PictureBottomSheetNav : PictureBottomSheetIntent()
