package com.rensazo.recolor.app.editor

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.coroutines.launch
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.EditorInput
import unnamed.Either
import unnamed.Left
import kotlinx.coroutines.Dispatchers
import unnamed.Right

/**
 * Awaits the picture load; a Left exits the editor with an error shown, a Right is returned
 * unchanged to the caller.
 */
private suspend fun <B> EditorController.bindPictureCatchWith(catchWith: DeferredEither<AppError, B>, checkpoint: EditorInput): Either<AppError, B> =
  when (val either = catchWith.await()) {
    // On failure the editor is left with an error message; the result of that exit is awaited.
    is Left -> DeferredEither.fromJob(
      launch(Dispatchers.Main) {
        exitEditorAfterBindingOnRetry(checkpoint)
      }
    ).await()
    is Right -> either
  }
