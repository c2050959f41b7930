/*
 * Shows a bottom sheet for one comment on a post. All five values live in the arguments bundle, so
 * the sheet can be rebuilt from it. The secondary constructor packs them, the primary reads them
 * back, the presenter gets the four ids and the UI gets only the text. renderState turns the
 * presenter's navigation events into closing the sheet, opening sign-in options, or showing a
 * confirmation dialog.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.app.gallery.commentbottomsheet.CloseOptions as CommentSheetClose
import com.rensazo.recolor.app.gallery.commentbottomsheet.OpenLoginDialog as CommentSheetSignIn
import unnamed.CommentBottomSheetBinding as GalleryBottomsheetCommentDialogBinding
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.R.string as ResourceIdTableC
import com.rensazo.recolor.R.layout as StringRes
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf
import unnamed.removeDialog as pop
import com.rensazo.recolor.app.util.conductor.push
import unnamed.viewBinding

class CommentBottomSheetController(args: Bundle) :
  ArchController<CommentBottomSheetIntent, CommentBottomSheetState, CommentBottomSheetNav>(StringRes.galleryBottomsheetCommentDialog, args) {
  /**
   * Every key must be present, because a missing string makes the String cast throw during
   * construction.
   */
  private val postAuthorId: String = args.getString("POST_AUTHOR_ID") as String
  private val postId: String = args.getString("POST_ID") as String
  private val commentAuthorId: String = args.getString("COMMENT_AUTHOR_ID") as String
  private val commentId: String = args.getString("COMMENT_ID") as String
  private val commentText: String = args.getString("COMMENT_TEXT") as String
  private val binding: GalleryBottomsheetCommentDialogBinding by viewBinding(
    GalleryBottomsheetCommentDialogBinding::bind
  )

  constructor(
    postAuthorId: String,
    postId: String,
    commentAuthorId: String,
    commentId: String,
    commentText: String
  ) : this(
    bundleOf(
      "POST_AUTHOR_ID" to postAuthorId,
      "POST_ID" to postId,
      "COMMENT_AUTHOR_ID" to commentAuthorId,
      "COMMENT_ID" to commentId,
      "COMMENT_TEXT" to commentText
    )
  )

  override fun presenterProvider(): Presenter<CommentBottomSheetIntent, CommentBottomSheetState, CommentBottomSheetNav> =
    commentBottomSheetPresenter(
      (applicationContext!! as RecolorApplication).galleryContext,
      postAuthorId,
      postId,
      commentAuthorId,
      commentId
    )

  override fun renderState(nav: CommentBottomSheetNav) {
    when (nav) {
      // Dismiss goes through the imported dialog-removal helper, while Close pops this controller
      // from its router.
      CommentSheetDismiss -> pop()
      CommentSheetClose -> router.popController(this)
      CommentSheetSignIn -> push(SignInOptionsController(), changeHandler = NavOptions(false))
      // Shown only while the controller has an activity; the trailing action pops the sheet.
      CommentSheetConfirm -> activity?.alertDialog(
        messageRes = ResourceIdTableC.commentDialogMessage,
        negativeRes = ResourceIdTableC.commentDialogAction
      ) {
        router.popController(this)
      }?.show()
    }
  }

  /**
   * The comment text reaches only the UI, never the presenter.
   */
  override fun createUi(view: View, uiJob: UiJob): CommentBottomSheetUi =
    CommentBottomSheetUi(binding, commentText)
}
