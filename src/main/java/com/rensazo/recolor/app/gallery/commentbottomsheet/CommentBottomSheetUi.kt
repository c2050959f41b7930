/*
 * Builds the comment options bottom sheet on a view binding: click streams from its labels become
 * intents for the ArchUi base, and render() shows or hides option groups for each state. Some
 * clicks send intents directly through emitInto(). Others first show a confirmation or text dialog
 * on the main dispatcher, and only its positive or done callback sends an intent through the open
 * channel. The comment text given at construction is kept only to prefill the edit dialog.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

import android.text.InputType
import androidx.core.view.isVisible
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.context
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.app.util.view.dialogs.textInputDialog
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.CommentBottomSheetBinding
import com.rensazo.recolor.app.gallery.commentbottomsheet.Cancel as CloseReportDialog
import com.rensazo.recolor.app.gallery.commentbottomsheet.CommentSheetDismiss as DismissOverlay
import com.rensazo.recolor.app.gallery.commentbottomsheet.EditCommentText as EditComment
import com.rensazo.recolor.app.gallery.commentbottomsheet.Options as GeneralOptionsState
import com.rensazo.recolor.app.gallery.commentbottomsheet.OpenReportPanel as OpenReportDialog
import com.rensazo.recolor.app.gallery.commentbottomsheet.OwnCommentOptions as OwnCommentOptionsState
import com.rensazo.recolor.app.gallery.commentbottomsheet.OwnPostOptions as OwnPostOptionsState
import unnamed.R
import com.rensazo.recolor.app.gallery.commentbottomsheet.ReportsShown as ReportOptionsState
import com.rensazo.recolor.app.gallery.commentbottomsheet.ReportComment as ReportReasonSelected
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.overlay

class CommentBottomSheetUi(
    override val binding: CommentBottomSheetBinding,
    commentText: String,
) : ArchUi<CommentBottomSheetIntent, CommentBottomSheetState>() {
    /**
     * Hands a flow of intents to the base class's route(), so each mapped click stream here
     * becomes an intent source.
     */
    private fun Flow<CommentBottomSheetIntent>.emitInto() = route()

    /**
     * May be null. Every callback uses ?. here, so a missing channel drops the intent silently,
     * and the trySend result is ignored.
     */
    private fun intents() = openChannel

    init {
        with(binding) {
            // Only harassment, inappropriate and threatening reasons are wired below, so this
            // reason row is hidden from the start.
            reportDialogView.galleryReportReasonUncolored.isVisible = false
            bottomSheetCommentOverlay.clicks().map { DismissOverlay }.emitInto()
            // The report label in the options sheet and the cancel label in the report view both
            // map to the same Cancel intent.
            arrayOf(
                galleryOptions.galleryReportLabel,
                reportDialogView.reportCancelLabel
            ).forEach { option -> option.clicks().map { CloseReportDialog }.emitInto() }

            galleryOptions.galleryReportCommentLabel.clicks().map { OpenReportDialog }.emitInto()

            // Blocking from this label asks for confirmation first, and BlockUser is sent only on
            // yes. The label wired further down sends BlockUser with no dialog.
            galleryOptions.galleryReportUserLabel
                .clicks()
                .consumeOnEach(Dispatchers.Main) {
                    // If no context is available, no dialog is shown and nothing is sent.
                    galleryOptions.context()?.yesNoDialog(
                        titleRes = R.string.block_user_title,
                        messageRes = R.string.block_user_description,
                        onYes = { intents()?.trySend(BlockUser) }
                    )?.show()
                }

            with(reportDialogView) {
                // Each view is paired with its reason, so a click sends ReportComment carrying
                // that reason.
                arrayOf(
                    harassmentLabel to ReportReason.HARASSMENT,
                    inappropriateLabel to ReportReason.INAPPROPRIATE,
                    threateningLabel to ReportReason.THREATENING
                ).forEach { (view, reason) -> view.clicks().map { ReportReasonSelected(reason) }.emitInto() }
            }

            bottomSheetCommentOverlay.overlay(bottom = true)

            with(galleryOptions) {
                galleryBlockCommentUserLabel.clicks().map { BlockUser }.emitInto()
                // Dialogs are built on Dispatchers.Main because they touch views.
                galleryDeleteCommentLabel.clicks().consumeOnEach(Dispatchers.Main) {
                    deleteComment()
                }
                galleryEditCommentLabel.clicks().consumeOnEach(Dispatchers.Main) {
                    editComment(commentText)
                }
            }
        }
    }

    /**
     * DeleteComment is sent only from the positive button. A negative answer or a null context
     * sends nothing.
     */
    private fun deleteComment() =
        binding.context()?.alertDialog(
            titleRes = R.string.delete_comment_title,
            messageRes = R.string.delete_comment_message,
            positiveRes = R.string.delete_comment_positive,
            negativeRes = R.string.delete_comment_negative,
            onPositive = { intents()?.trySend(DeleteComment) }
        )?.show()

    /**
     * The dialog is prefilled with the constructor text, so a later edit is not reflected the next
     * time it opens. The multi-line flag allows line breaks in the entered text, and onDone sends
     * it unchanged.
     */
    private fun editComment(commentText: String) =
        binding.context()?.textInputDialog(
            titleResId = R.string.edit_comment_title,
            placeholderResId = R.string.edit_comment_description,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            initialText = commentText,
            onDone = { intents()?.trySend(EditComment(it)) }
        )?.show()

    /**
     * Only visibility changes here: each group's flag is recomputed from the state on every call.
     */
    override fun render(state: CommentBottomSheetState) {
        with(binding) {
            galleryOptions.apply {
                galleryOptionsBottomSheet.isVisible = state is GeneralOptionsState
                galleryOwnPostOptionsGroup.isVisible = state is OwnPostOptionsState
                // Compared by equality rather than type, so only that exact state value shows the
                // own-comment group.
                galleryOwnCommentOptionsGroup.isVisible = state == OwnCommentOptionsState
                // Hidden for the own-comment state, so the general group and the own-comment group
                // are never shown together.
                galleryGeneralCommentOptionsGroup.isVisible =
                    state is GeneralOptionsState && state != OwnCommentOptionsState
            }

            reportDialogView.apply {
                // The report panel is visible only for ReportsShown, independently of the options
                // sheet flags above.
                galleryOptionsBottomSheetReport.isVisible = state == ReportOptionsState
            }
        }
    }
}
