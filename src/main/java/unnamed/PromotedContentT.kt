/*
 * Declares the promoted-content popup's state, its one user event, and its navigations, which are
 * events too: dismissing the popup or opening a URL it carries.
 */
package unnamed

import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.PromotedContent

/**
 * The promoted-content popup: the content shown and the channel it came from.
 */
data class PromotedContentState(val promotedContent: PromotedContent, val contentChannelType: ContentChannelType)

sealed class PromotedContentEvent

/** The popup's button: opens the content's target. */
object OpenPromotedContent : PromotedContentEvent()

sealed class PromotedContentNav : PromotedContentEvent() {
  object Dismiss : PromotedContentNav()

  class OpenUrl(val url: String) : PromotedContentNav()
}
