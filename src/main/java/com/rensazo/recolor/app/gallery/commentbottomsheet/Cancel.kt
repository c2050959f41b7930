/*
 * Intent that leaves the report reasons for the options, or otherwise closes the sheet.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object Cancel : CommentBottomSheetIntent()
