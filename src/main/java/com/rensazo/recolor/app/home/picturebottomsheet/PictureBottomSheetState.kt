/*
 * Bottom-sheet UI state, whose defaults mean no publish error, not publishing and empty progress.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

import com.rensazo.recolor.domain.model.AppError
import unnamed.ProgressInfo

data class PictureBottomSheetState(val publishError: AppError? = null, val isPublishing: Boolean = false, val progress: ProgressInfo = ProgressInfo.empty())
