/*
 * Presents the premium screen. start refreshes the store products and the token balance, then
 * consumes intents in order. Purchase navs are rewritten into SubscribeNavigation, and other navs
 * are forwarded. The ad and coin intents unlock the picture only when the screen was opened with
 * an UnlockImageSubscription, and then open the editor.
 */
package com.rensazo.recolor.app.home.premium

import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.domain.ads.Advertiser
import com.rensazo.recolor.domain.ads.Reward
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.premium.FeatureRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.channels.consume
import unnamed.BillingQuery
import unnamed.ProductSku

/**
 * The premium screen: the store's subscription products, the user's credits and the features;
 * a picture can be unlocked by an ad or by credits, purchases are passed on as navigations.
 */
internal class PremiumPresenter(
  private val premiumUnlockType: PremiumUnlockType,
  private val advertiser: Advertiser,
  private val giftRepo: GiftRepo,
  private val tokenRepo: TokenRepo,
  private val unlockRepo: UnlockRepo,
  private val remoteConfigRepo: RemoteConfigRepo,
  private val logger: EventLogger<Event>,
  private val inAppBillingRepo: InAppBillingRepo,
  featureRepo: FeatureRepo
) : Presenter<PremiumIntent, PremiumState, PremiumNav>() {

  /**
   * The features are read once, at construction.
   */
  override var state: PremiumState = PremiumState(features = featureRepo.features())

  /**
   * isFreeTrialAvailable stays null until the products load. After that it is true if any product
   * has freeTrialPeriodDays > 0.
   */
  private val playItemsState = state(
    source = { inAppBillingRepo.subscriptionProducts(BillingQuery.Default) },
    reduce = { lce -> copy(playItems = lce, isFreeTrialAvailable = lce.content()?.content?.any { it.freeTrialPeriodDays > 0 }) }
  )

  private val tokensState = state(source = tokenRepo::getTokenBalance, reduce = { copy(tokens = it) })

  override suspend fun start(w: IntentInput<PremiumIntent, PremiumState, PremiumNav>) = with(w) {
    // Both loads start before the first intent is consumed.
    playItemsState.refresh()
    tokensState.refresh()
    // consume cancels the channel when the loop ends.
    consume {
      for (intent in this) {
        when (intent) {
          // GoBack is reported as a close with the X.
          GoBack -> navigate(PaywallNavigation(isFromX = true))
          // A chosen product is bought with its offer.
          is PremiumPurchaseNav -> navigate(SubscribeNavigation(ProductSku(intent.sku, (intent as? ProductChoice)?.product?.offerToken.orEmpty())))
          is PremiumNav -> navigate(intent)
          // The unlock happens only when showAd succeeds with a Reward. A failure or any other
          // value does nothing.
          UnlockViaAd -> if ((advertiser.showAd().await() as? Right<*>)?.value is Reward) unlock(PictureUnlockMethod.AD)
          UnlockWithCoins -> {
            // The price is read from the config at the moment of the tap.
            val price = remoteConfigRepo.config().picturePrice
            // The unlock happens only when the decrement succeeded.
            if (tokenRepo.decrementTokenBalance(price).await() is Right<*>) unlock(PictureUnlockMethod.AD)
          }
        }
      }
    }
  }

  /** Unlocks the picture this screen was opened for and opens it in the editor. */
  private suspend fun IntentInput<PremiumIntent, PremiumState, PremiumNav>.unlock(method: PictureUnlockMethod) {
    // A screen opened for any other unlock type ignores unlock requests.
    val type = premiumUnlockType as? UnlockImageSubscription ?: return
    // The editor opens only after a successful unlock.
    if (unlockRepo.unlock(LibraryItemName(type.itemName), method).await() is Right<*>) navigate(OpenEditor(type))
  }
}
