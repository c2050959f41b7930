/*
 * State listing the report reasons, from which Cancel restores the chosen options.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

object ReportsShown : CommentBottomSheetState()
