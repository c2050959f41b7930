/*
 * Runs the promoted-content dialog's logic: it keeps a state built once from the content and
 * channel type, renders it on attach, and turns UI events into navigation. When started it first
 * invalidates the repository entry that matches the channel type, then handles events until the
 * event channel closes.
 */
package com.rensazo.recolor.app.promotion

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.model.UrlTarget
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.OpenPromotedContent
import unnamed.PromotedContentEvent
import unnamed.PromotedContentNav
import com.rensazo.recolor.data.library.PromotedContentRepo
import unnamed.PromotedContentState
import unnamed.addParam
import unnamed.createRemoteConfigRepo
import com.rensazo.recolor.domain.util.functional.either.or as getOrDefault

class PromotedContentPresenter(
  promotedContent: PromotedContent,
  private val contentChannelType: ContentChannelType,

  private val promotedContentRepo: PromotedContentRepo,
  private val inAppBillingRepo: InAppBillingRepo
) : Presenter<PromotedContentEvent, PromotedContentState, PromotedContentNav>() {
  override var state = PromotedContentState(promotedContent, contentChannelType)

  override suspend fun doAttach(render: Input<PromotedContentState, PromotedContentNav>) {
    render.render(state)
  }

  override suspend fun start(events: IntentInput<PromotedContentEvent, PromotedContentState, PromotedContentNav>) {
    // PERMANENT and PROMOTED entries are invalidated by content id; any other channel type, OFFER
    // included, invalidates the offer popup keyed by the remote config's active offer tag instead.
    when (contentChannelType) {
      ContentChannelType.PERMANENT -> {
        promotedContentRepo.invalidatePermanentContent(state.promotedContent.id)
      }
      ContentChannelType.PROMOTED -> {
        promotedContentRepo.invalidatePromotedContent(state.promotedContent.id)
      }
      else -> {
        promotedContentRepo.invalidateOfferPopup(
            createRemoteConfigRepo().config().activeOfferTag
        )
      }
    }
    // consumeEach suspends until the event channel closes, so start does not return while the
    // dialog is live.
    events.consumeEach { event ->
      when (event) {
        is OpenPromotedContent -> {
          // For a UrlTarget the link gains a subscribed parameter from the billing lookup; if that
          // lookup fails, the getOrDefault fallback still sends false rather than leaving the
          // parameter out.
          when (val target = state.promotedContent.target) {
            is UrlTarget -> {
              events.navigate(PromotedContentNav.OpenUrl(
                  url = target.url.addParam(
                      param = "subscribed",
                      value = inAppBillingRepo.hasAnySubscription().await().getOrDefault(false)
                  )
              ))
            }
            else -> events.navigate(PromotedContentNav.OpenUrl(
                url = target.url
            ))
          }
        }
        is PromotedContentNav -> events.navigate(event)
      }
    }
  }
}
