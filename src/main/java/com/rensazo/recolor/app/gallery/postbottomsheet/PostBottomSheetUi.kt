/*
 * Binds a post's options bottom sheet to a stream of intents and shows its panels from the current
 * state. Taps on the overlay, the cancel labels, the report label, open-in-browser and each report
 * reason become intents directly through bind. Reporting the user, blocking and unpublishing first
 * show a confirmation dialog on the main dispatcher, and only a positive answer pushes an intent
 * into openChannel with trySend. renderState sets panel visibility and, after a report, shows an
 * OK dialog whose dismissal sends Cancel.
 */
package com.rensazo.recolor.app.gallery.postbottomsheet

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.isActivityAlive
import com.rensazo.recolor.app.util.view.showIf as visibleIf
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.app.gallery.postbottomsheet.Cancel as DialogDismissed
import com.rensazo.recolor.app.gallery.postbottomsheet.Cancel
import com.rensazo.recolor.app.gallery.postbottomsheet.CloseOptions as Dismiss
import com.rensazo.recolor.app.gallery.postbottomsheet.GeneralOptionsShown as GeneralOptions
import androidx.core.text.HtmlCompat as HtmlFormatter
import com.rensazo.recolor.app.gallery.postbottomsheet.UnpublishPost
import com.rensazo.recolor.app.gallery.postbottomsheet.OwnOptionsShown as OwnOptions
import unnamed.PostBottomSheetBinding
import com.rensazo.recolor.app.gallery.postbottomsheet.ReportsShown as ReportOptions
import com.rensazo.recolor.app.gallery.postbottomsheet.OpenReportPanel as ReportPicture
import com.rensazo.recolor.app.gallery.postbottomsheet.ReportPost as ReportReasonSelected
import com.rensazo.recolor.R.string as Strings
import unnamed.applyStandardInsets as applyInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks
import kotlinx.coroutines.flow.Flow

internal class PostBottomSheetUi constructor(
        override val binding: PostBottomSheetBinding,
        userDisplayName: String
) : ArchUi<PostBottomSheetIntent, PostBottomSheetState>() {
  /**
   * Reads openChannel again on each access. When it is null, the trySend calls below are skipped
   * through ?. and the event is dropped.
   */
  private val dispatcher get() = openChannel

  private fun addEvents(flow: Flow<PostBottomSheetIntent>) = bind(flow)

  /**
   * Yields null once the hosting activity is no longer alive. Every dialog call below is then
   * skipped instead of being shown on a dead window.
   */
  private fun getAliveContext() = binding.root.context.takeIf { it.isActivityAlive }
  init {
    with(binding) {
      addEvents(bottomSheetOverlay.clicks().map { Dismiss })
      with(galleryOptions) {
        addEvents(galleryCancelPostOptionLabel.clicks().map { Cancel })
        addEvents(galleryReportPictureLabel.clicks().map { ReportPicture })
        // Reporting the user sends ReportPost with ReportReason.NONE, and only after a yes answer.
        // The reason list is not shown.
        galleryReportUserLabel.clicks().consumeOnEach(Dispatchers.Main) {
          getAliveContext()?.yesNoDialog(
              titleRes = Strings.reportUserTitle,
              messageRes = Strings.reportUserMessage,
              onYes = { dispatcher?.trySend(ReportReasonSelected(ReportReason.NONE)) }
          )?.show()
        }
        galleryBlockPostUserLabel.clicks().consumeOnEach(Dispatchers.Main) {
          getAliveContext()?.alertDialog(
              titleRes = Strings.blockUserTitle,
              message = getAliveContext()?.run {
                // The trimmed name is both the format argument and the search text, so outer
                // whitespace in the display name cannot stop the match.
                val name = userDisplayName.trim()
                resources
                    .getString(Strings.blockUserMessage, name)
                    .let { HtmlFormatter.fromHtml(it, 0) }
                    .let {
                      SpannableString(it).apply {
                        // Highlights the user's name inside the message
                        val i = indexOf(name)
                        // Only a match past index 0 is colored. For example, "Block Ann?" with
                        // name "Ann" gives i = 6, and the span covers 6 to 9. A result of -1 or 0
                        // leaves the text plain.
                        if (i > 0) setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this@run, Colors.highlightColor)),
                            i,
                            i + name.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                      }
                    }
              },
              positiveRes = Strings.blockUserConfirm,
              negativeRes = Strings.blockUserCancel,
              onPositive = { dispatcher?.trySend(BlockUser) }
          )?.show()
        }
        addEvents(galleryOpenInBrowserLabel.clicks().map { OpenInBrowser })
      }

      with(bottomSheetReportView) {
        addEvents(galleryCancelReportLabel.clicks().map { Cancel })
        // Pairs each reason label with its ReportReason, so a click sends ReportPost for that
        // reason.
        arrayOf<Pair<TextView, ReportReason>>(
            reportHarassmentLabel to ReportReason.HARASSMENT,
            reportInappropriateLabel to ReportReason.INAPPROPRIATE,
            reportThreateningLabel to ReportReason.THREATENING,
            reportUncoloredLabel to ReportReason.UNCOLORED
        ).forEach { (view, reason) -> addEvents(view.clicks().map { ReportReasonSelected(reason) }) }
      }

      with(galleryOptions) {
        // Unpublishing asks for confirmation and then sends UnpublishPost as the event.
        galleryUnpublishLabel.clicks().consumeOnEach(Dispatchers.Main) {
          getAliveContext()?.yesNoDialog(
              titleRes = Strings.unpublishTitle,
              messageRes = Strings.unpublishMessage,
              onYes = { dispatcher?.trySend(UnpublishPost) }
          )?.show()
        }
      }

      // Pads the overlay for the bottom system inset.
      bottomSheetOverlay.applyInsets(bottom = true)
    }

  }

  /**
   * Forwards to renderState, which callers can also call directly.
   */
  override fun render(state: PostBottomSheetState) {
    renderState(state)
  }

  fun renderState(state: PostBottomSheetState) {
    with(binding) {
      with(galleryOptions) {
        // The outer sheet shows for both option states, and the inner groups choose the general or
        // own set. Any other state hides all option panels.
        galleryOptionsBottomSheet.visibleIf(state == GeneralOptions || state == OwnOptions)
        galleryOwnOptionsGroup.visibleIf(state == OwnOptions)
        galleryGeneralOptionsGroup.visibleIf(state == GeneralOptions)
      }
      // The report panel shows only in the ReportsShown state.
      bottomSheetReportView.galleryOptionsBottomSheetReport.visibleIf(state == ReportOptions)
      when (state) {
        // Each render of either result state builds and shows a new dialog. Dismissing it sends
        // Cancel.
        ReportSuccessful, ReportFailed -> getAliveContext()?.okDialog(
            titleRes = Strings.pictureReportTitle,
            messageRes =
              if (state == ReportSuccessful) Strings.pictureReportSent
              else Strings.pictureReportFailed,
            onDone = { dispatcher?.trySend(DialogDismissed) }
        )?.show()
        else -> Unit
      }
    }
  }
}
