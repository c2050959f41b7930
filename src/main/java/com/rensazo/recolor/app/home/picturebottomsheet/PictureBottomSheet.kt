/*
 * Presents the sheet for one coloured picture. start renders the initial state, loads the publish
 * progress, then handles intents one at a time. Navigation intents pass straight through. Delete,
 * Duplicate and Publish call the repositories, and each either records the failure in publishError
 * or navigates away. Every state change goes through update, which stores the new state and
 * renders it, so the UI always shows the latest state.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.model.toSubmission
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.fold
import kotlinx.coroutines.channels.consumeEach
import unnamed.ColoredPicturesRepo
import unnamed.ProgressInfo

/**
 * The sheet of one coloured picture: continue colouring it, duplicate, delete or publish it.
 */
internal class PictureBottomSheetPresenter(
  private val authInteractor: AuthInteractor,
  private val coloredPicturesRepo: ColoredPicturesRepo,
  private val userContentInteractor: UserContentInteractor,
  private val userRestrictionsRepo: UserRestrictionsRepo,
  private val uploader: Uploader,
  private val pictureId: ColoredPictureId
) : Presenter<PictureBottomSheetIntent, PictureBottomSheetState, PictureBottomSheetNav>() {
  /**
   * Starts empty. Progress and errors arrive later through update.
   */
  override var state = PictureBottomSheetState()

  /**
   * Storing before rendering keeps state and UI equal. Skipping update would leave the UI stale.
   */
  private fun IntentInput<*, PictureBottomSheetState, *>.update(f: (PictureBottomSheetState) -> PictureBottomSheetState) {
    state = f(state)
    render(state)
  }

  /** The publish progress: posts used of the user's limit. */
  private suspend fun IntentInput<*, PictureBottomSheetState, *>.loadProgress() =
    userRestrictionsRepo.restrictions().await().fold({}) { r -> update { it.copy(progress = ProgressInfo(r.limit - r.postsLeft, r.limit)) } }

  override suspend fun start(w: IntentInput<PictureBottomSheetIntent, PictureBottomSheetState, PictureBottomSheetNav>) = with(w) {
    // Renders first, so the sheet appears before the restrictions request returns.
    render(state)
    // A failed restrictions read leaves the progress unset. For example, limit 5 with postsLeft 2
    // gives ProgressInfo(3, 5).
    loadProgress()
    // Intents are handled in order, so a long publish delays any later intent.
    consumeEach { intent ->
      when (intent) {
        is PictureBottomSheetNav -> navigate(intent)
        // A successful delete closes the sheet with Cancel. Delete, Duplicate and Publish failures
        // all share the one publishError field.
        Delete -> coloredPicturesRepo.remove(pictureId.value).await()
          .fold({ e -> update { it.copy(publishError = e) } }) { navigate(Cancel) }
        Duplicate -> {
          // Read once, so duplicate and ColorDuplicated receive the same timestamp.
          val timestamp = System.currentTimeMillis()
          coloredPicturesRepo.duplicate(pictureId.value, timestamp).await()
            .fold({ e -> update { it.copy(publishError = e) } }) { navigate(ColorDuplicated(it.itemName.value, timestamp)) }
        }
        // When signed out, the presenter only navigates to SignIn and the state stays unchanged.
        Publish -> if (!authInteractor.isSignedIn()) navigate(SignIn) else {
          // Clears the previous error before a new attempt.
          update { it.copy(publishError = null, isPublishing = true) }
          // also runs before fold, so the progress is reloaded after every publish, whether it
          // succeeded or failed.
          publish().await().also { loadProgress() }.fold({ e -> update { it.copy(publishError = e, isPublishing = false) } }) {
            update { it.copy(isPublishing = false) }
            navigate(Cancel)
          }
        }
      }
    }
  }

  /** Uploads the thumbnail, then posts it with the picture's document as its progress file. */
  private fun publish() = DeferredEither<AppError, PublishResult> {
    // bind ends the block at the first failure, so a failed read skips the upload.
    val picture = coloredPicturesRepo.resolvePaths(coloredPicturesRepo.get(pictureId.value).bind())
    // The uploaded URL becomes part of the submission.
    val url = DeferredEither(uploader.uploadContent(picture.itemName.value, picture.thumbnailPath.readBytes())).bind()
    // The block's last expression, and so its result. modifiedMillis is passed with the post.
    DeferredEither(userContentInteractor.publishPost(picture.toSubmission(url, picture.documentPath), picture.modifiedMillis))
  }
}

/**
 * The sheet's presenter over the My Works context, for the picture the all-pictures tab opened it with.
 */
fun pictureBottomSheetPresenter(context: MyWorksContext, pictureId: ColoredPictureId): Presenter<PictureBottomSheetIntent, PictureBottomSheetState, PictureBottomSheetNav> =
  with(context) { PictureBottomSheetPresenter(authInteractor, coloredPicturesRepo, userContentInteractor, userRestrictionsRepo, uploader, pictureId) }
