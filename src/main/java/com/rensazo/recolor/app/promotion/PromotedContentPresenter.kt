package com.rensazo.recolor.app.promotion

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.model.UrlTarget
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import kotlinx.coroutines.channels.consumeEach
import unnamed.EventChannel
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.OpenPromotedContent
import unnamed.PromotedContentEvent
import unnamed.PromotedContentNav
import unnamed.PromotedContentRepo
import unnamed.PromotedContentState
import unnamed.StateSink
import unnamed.addParam
import unnamed.createRemoteConfigRepo
import unnamed.getOrDefault

class PromotedContentPresenter(
  promotedContent: PromotedContent,
  private val contentChannelType: ContentChannelType,

  private val promotedContentRepo: PromotedContentRepo,
  private val inAppBillingRepo: InAppBillingRepo
) : Presenter<PromotedContentState, PromotedContentEvent, PromotedContentNav>() {
  override var state = PromotedContentState(promotedContent, contentChannelType)

  override suspend fun doAttach(render: StateSink) {
    render.render(state)
  }

  /**
   * Before any event is handled, records that this content was shown: by id for the permanent and
   * promoted channels, otherwise the offer that remote config marks as active.
   */
  override suspend fun start(events: EventChannel<PromotedContentEvent, PromotedContentNav>) {
    when (contentChannelType) {
      ContentChannelType.PERMANENT -> {
        promotedContentRepo.setPermanent(state.promotedContent.id)
      }
      ContentChannelType.PROMOTED -> {
        promotedContentRepo.markPromoted(state.promotedContent.id)
      }
      else -> {
        promotedContentRepo.markOffer(
            createRemoteConfigRepo().getOffers().active
        )
      }
    }
    // Runs until the event channel closes; events are handled one at a time, so later clicks wait
    // while the subscription check is awaited.
    events.consumeEach { event ->
      when (event) {
        is OpenPromotedContent -> {
          when (val target = state.promotedContent.target) {
            is UrlTarget -> {
              // URL targets get a "subscribed" flag, and a failed subscription lookup is sent as
              // false.
              events send PromotedContentNav.OpenUrl(
                  url = target.url.addParam(
                      param = "subscribed",
                      value = inAppBillingRepo.hasAnySubscription().await().getOrDefault(false)
                  )
              )
            }
            else -> events send PromotedContentNav.OpenUrl(
                url = target.url
            )
          }
        }
        is PromotedContentNav -> events send event
      }
    }
  }
}
