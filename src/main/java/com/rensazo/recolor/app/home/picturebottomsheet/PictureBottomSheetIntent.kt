/*
 * Sealed root of all bottom-sheet intents, so a when over them can be exhaustive.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

sealed class PictureBottomSheetIntent
