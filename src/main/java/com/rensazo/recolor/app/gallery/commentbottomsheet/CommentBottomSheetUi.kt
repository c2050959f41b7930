package com.rensazo.recolor.app.gallery.commentbottomsheet

import androidx.core.view.isVisible
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.context
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.app.util.view.dialogs.textInputDialog
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import unnamed.BlockCommentUserClicked
import unnamed.BlockUser
import unnamed.CloseReportDialog
import unnamed.CommentBottomSheetBinding
import unnamed.CommentBottomSheetIntent
import unnamed.CommentBottomSheetState
import unnamed.DeleteComment
import unnamed.DismissOverlay
import unnamed.EditComment
import unnamed.GeneralOptionsState
import unnamed.OpenReportDialog
import unnamed.OwnCommentOptionsState
import unnamed.OwnPostOptionsState
import unnamed.R
import unnamed.ReportOptionsState
import unnamed.ReportReasonSelected
import unnamed.clicks
import unnamed.overlay

class CommentBottomSheetUi(
    override val binding: CommentBottomSheetBinding,
    commentText: String,
) : ArchUi<CommentBottomSheetIntent, CommentBottomSheetState>() {

    init {
        with(binding) {
            // The uncolored reason is hidden, so only the three reasons mapped below can be
            // selected.
            reportDialogView.galleryReportReasonUncolored.isVisible = false
            bottomSheetCommentOverlay.clicks().map { DismissOverlay }.emitInto()
            // Tapping the general report label also closes the report dialog, the same as tapping
            // cancel.
            arrayOf(
                galleryOptions.galleryReportLabel,
                reportDialogView.reportCancelLabel
            ).forEach { option -> option.clicks().map { CloseReportDialog }.emitInto() }

            galleryOptions.galleryReportCommentLabel.clicks().map { OpenReportDialog }.emitInto()

            galleryOptions.galleryReportUserLabel
                .clicks()
                .consumeOnEach(Dispatchers.Main) {
                    // When the view has no context, the dialog is skipped and the click does
                    // nothing. BlockUser is sent only on a yes answer.
                    galleryOptions.context()?.yesNoDialog(
                        titleId = R.string.block_user_title,
                        descriptionId = R.string.block_user_description,
                        onYes = { intents()?.trySend(BlockUser) }
                    )?.show()
                }

            with(reportDialogView) {
                arrayOf(
                    harassmentLabel to ReportReason.HARASSMENT,
                    inappropriateLabel to ReportReason.INAPPROPRIATE,
                    threateningLabel to ReportReason.THREATENING
                ).forEach { (view, reason) -> view.clicks().map { ReportReasonSelected(reason) }.emitInto() }
            }

            bottomSheetCommentOverlay.overlay(bottom = true)

            with(galleryOptions) {
                galleryBlockCommentUserLabel.clicks().map { BlockCommentUserClicked }.emitInto()
                // Delete and edit open a dialog on the main dispatcher instead of sending an
                // intent straight away. The intent is sent only when the user confirms.
                galleryDeleteCommentLabel.clicks().consumeOnEach(Dispatchers.Main) {
                    deleteComment()
                }
                galleryEditCommentLabel.clicks().consumeOnEach(Dispatchers.Main) {
                    // The dialog is pre-filled with the text passed to the constructor, so later
                    // edits made elsewhere are not reflected here.
                    editComment(commentText)
                }
            }
        }
    }

    private fun deleteComment() =
        binding.context()?.alertDialog(
            titleId = R.string.delete_comment_title,
            messageId = R.string.delete_comment_message,
            positiveTextId = R.string.delete_comment_positive,
            negativeTextId = R.string.delete_comment_negative,
            onPositive = { intents()?.trySend(DeleteComment) }
        )?.show()

    private fun editComment(commentText: String) =
        binding.context()?.textInputDialog(
            titleId = R.string.edit_comment_title,
            descriptionId = R.string.edit_comment_description,
            multiline = true,
            preFill = commentText,
            onPositive = { intents()?.trySend(EditComment(it)) }
        )?.show()

    /**
     * Renders only visibility. Each group is shown or hidden by the state's type, so a single
     * state can show several groups at once.
     */
    override fun render(state: CommentBottomSheetState) {
        with(binding) {
            galleryOptions.apply {
                galleryOptionsBottomSheet.isVisible = state is GeneralOptionsState
                galleryOwnPostOptionsGroup.isVisible = state is OwnPostOptionsState
                // OwnCommentOptionsState is compared by equality, so it acts as a single value.
                // The general comment group below excludes it by the same equality test.
                galleryOwnCommentOptionsGroup.isVisible = state == OwnCommentOptionsState
                // True for a GeneralOptionsState other than OwnCommentOptionsState. This keeps the
                // general comment options hidden whenever the own-comment options are shown.
                galleryGeneralCommentOptionsGroup.isVisible =
                    state is GeneralOptionsState && state != OwnCommentOptionsState
            }

            reportDialogView.apply {
                galleryOptionsBottomSheetReport.isVisible = state == ReportOptionsState
            }
        }
    }
}
