/*
 * Finishes a publish attempt by awaiting the deferred publish result. On failure it reports the
 * error to the editor and stores it in state. On success it clears the saving flag, emits a submit
 * event for the item and navigates to the published list in My Works. Both state changes go
 * through the presenter's state channel as lambda objects.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.deeplink.TargetMyWorks
import com.rensazo.recolor.app.editor.Editor
import com.rensazo.recolor.app.myworks.Published
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.util.coroutines.send
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.EagerOrDeferredEither
import unnamed.Either
import unnamed.Left
import unnamed.NavOpenUrl
import unnamed.PresenterScope
import unnamed.Right
import unnamed.StateContext
import unnamed.SubmitPictureEvent

internal suspend fun FinalizePresenter.handlePublishFold(
  fold: EagerOrDeferredEither<AppError, PublishResult>,
  scope: PresenterScope
) {
  when (val result = (fold as DeferredEither<AppError, PublishResult>).await() as Either<AppError, PublishResult>) {
    is Left -> {
      Editor.onPublishError(isVideoOutput)
      // The error value is captured here so the state lambda can store it when it runs.
      send(stateChannel, StateContext.get(), FinalizePresenterHandlePublishLambda26(this, result.value, scope))
    }
    is Right -> {
      send(stateChannel, StateContext.get(), FinalizePresenterHandlePublishLambda29(this, scope))
      looks.emit(SubmitPictureEvent(itemName))
      scope.emit(NavOpenUrl(TargetMyWorks(Published, isFromMyWorks)))
    }
  }
}
