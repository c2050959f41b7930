package com.rensazo.recolor.app.gallery.postbottomsheet

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.getAliveContext
import com.rensazo.recolor.app.util.view.visibleIf
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import unnamed.BlockResult
import unnamed.BlockUser
import unnamed.Cancel
import com.rensazo.recolor.R.color as Colors
import unnamed.DialogDismissed
import unnamed.Dismiss
import unnamed.GeneralOptions
import unnamed.HtmlFormatter
import unnamed.NullSentinel
import unnamed.OpenInBrowser
import unnamed.OwnOptions
import unnamed.PictureReportResult
import unnamed.PostBottomSheetBinding
import unnamed.PostBottomSheetState
import unnamed.ReportOptions
import unnamed.ReportPicture
import unnamed.ReportReasonSelected
import unnamed.ReportUser
import com.rensazo.recolor.R.string as Strings
import unnamed.UserReportResult
import unnamed.applyInsets
import unnamed.clicks

class PostBottomSheetUi constructor(
        override val binding: PostBottomSheetBinding,
        userDisplayName: String
) : ArchUi() {
  /**
   * Click streams are wired once at construction; events from both the options view and the report
   * view feed the same event set.
   */
  init {
    with(binding) {
      addEvents(bottomSheetOverlay.clicks().map { Dismiss })
      with(galleryOptions) {
        addEvents(galleryCancelPostOptionLabel.clicks().map { Cancel })
        addEvents(galleryReportPictureLabel.clicks().map { ReportPicture })
        // Reporting a user goes through a confirmation dialog first; ReportUser is sent only on
        // the positive answer, and dropped if no dispatcher is attached.
        galleryReportUserLabel.clicks().consumeOnEach(Dispatchers.Main) {
          getAliveContext()?.yesNoDialog(
              title = Strings.reportUserTitle,
              message = Strings.reportUserMessage,
              onPositive = { dispatcher?.trySend(ReportUser) }
          )?.show()
        }
        // The block message is built only while a live context exists; with none, no dialog is
        // shown and no event is sent.
        galleryBlockPostUserLabel.clicks().consumeOnEach(Dispatchers.Main) {
          getAliveContext()?.alertDialog(
              title = Strings.blockUserTitle,
              message = getAliveContext()?.run {
                // The name is trimmed so the highlighted range matches the text passed into the
                // format string, e.g. " Ann " becomes "Ann" and spans three characters.
                val name = userDisplayName.trim()
                resources
                    .getString(Strings.blockUserMessage, name)
                    .let { HtmlFormatter.fromHtml(it, 0) }
                    .let {
                      SpannableString(it).apply {
                        // Highlights the user's name inside the message
                        val i = indexOf(name)
                        // indexOf returns -1 when the trimmed name is not found, so nothing is
                        // highlighted then; a name at the very start (index 0) is also left
                        // unhighlighted by this check.
                        if (i > 0) setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this@run, Colors.highlightColor)),
                            i,
                            i + name.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                      }
                    }
              },
              positiveButtonResId = Strings.blockUserConfirm,
              negativeButtonResId = Strings.blockUserCancel,
              onPositive = { dispatcher?.trySend(BlockUser) }
          )?.show()
        }
        addEvents(galleryOpenInBrowserLabel.clicks().map { OpenInBrowser })
      }

      with(bottomSheetReportView) {
        addEvents(galleryCancelReportLabel.clicks().map { Cancel })
        // Each reason label maps to one ReportReasonSelected event, so adding a reason means
        // adding one pair here.
        arrayOf<Pair<TextView, ReportReason>>(
            reportHarassmentLabel to ReportReason.HARASSMENT,
            reportInappropriateLabel to ReportReason.INAPPROPRIATE,
            reportThreateningLabel to ReportReason.THREATENING,
            reportUncoloredLabel to ReportReason.UNCOLORED
        ).forEach { (view, reason) -> addEvents(view.clicks().map { ReportReasonSelected(reason) }) }
      }

      with(galleryOptions) {
        // Unpublishing asks for confirmation and then sends NullSentinel as the event.
        galleryUnpublishLabel.clicks().consumeOnEach(Dispatchers.Main) {
          getAliveContext()?.yesNoDialog(
              title = Strings.unpublishTitle,
              message = Strings.unpublishMessage,
              onPositive = { dispatcher?.trySend(NullSentinel) }
          )?.show()
        }
      }

      // Bottom insets go on the overlay so the sheet content is not covered by the system
      // navigation area.
      bottomSheetOverlay.applyInsets(bottom = true)
    }

  }

  /**
   * The cast throws if a state of another type is passed in.
   */
  override fun render(state: Any?) {
    renderState(state as PostBottomSheetState)
  }

  fun renderState(state: PostBottomSheetState) {
    with(binding) {
      with(galleryOptions) {
        // The sheet is shown for both option states, while the two groups inside it are toggled so
        // only the matching set is visible.
        galleryOptionsBottomSheet.visibleIf(state == GeneralOptions || state == OwnOptions)
        galleryOwnOptionsGroup.visibleIf(state == OwnOptions)
        galleryGeneralOptionsGroup.visibleIf(state == GeneralOptions)
      }
      bottomSheetReportView.galleryOptionsBottomSheetReport.visibleIf(state == ReportOptions)
      // Result states open a one-off dialog; dismissing it sends DialogDismissed so the state can
      // move on and the dialog is not shown again on the next render.
      when (state) {
        is PictureReportResult -> getAliveContext()?.okDialog(
            title = Strings.pictureReportTitle,
            message =
              if (state.sentSuccessfully) Strings.pictureReportSent
              else Strings.pictureReportFailed,
            onDismiss = { dispatcher?.trySend(DialogDismissed) }
        )?.show()
        is UserReportResult -> getAliveContext()?.okDialog(
            title = Strings.userReportTitle,
            message =
              if (state.sentSuccessfully) Strings.userReportSent
              else Strings.userReportFailed,
            onDismiss = { dispatcher?.trySend(DialogDismissed) }
        )?.show()
        is BlockResult -> getAliveContext()?.okDialog(
            title = Strings.blockUserTitle,
            message = Strings.userBlockedMessage,
            onDismiss = { dispatcher?.trySend(DialogDismissed) }
        )?.show()
        else -> Unit
      }
    }
  }
}
