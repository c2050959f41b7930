/*
 * Declares the navigation values the premium screen emits. Most pass through the presenter
 * unchanged. ProductChoice is the purchase nav: the presenter turns it into a SubscribeNavigation
 * that carries the product's offer token.
 */
package com.rensazo.recolor.app.home.premium

import com.rensazo.recolor.domain.model.PromotedContent
import unnamed.EditorParams
import unnamed.ProductSku
import unnamed.SubscriptionProduct

/** Opens the terms of service. */
object TermsAction : PremiumNav()

/** Opens the store's subscription details. */
object DetailsAction : PremiumNav()

/** Buys the given store product. */
data class ProductChoice(val product: SubscriptionProduct) : PremiumPurchaseNav() {
  /**
   * Read through product on every access, so it always matches the product that was chosen.
   */
  override val sku get() = product.sku
}

/** Opens the editor on [params]; [isTrial] when bought with a trial. */
data class EditorNavigation(val params: EditorParams, val isTrial: Boolean) : PremiumNav()

/** Unlocks the picture of the grid item [imageGridItemId]. */
data class ImageUnlockNavigation(val imageGridItemId: String) : PremiumNav()

/** Opens the promoted content of an offer. */
data class OfferNavigation(val promotedContent: PromotedContent) : PremiumNav()

/** Leaves the screen as the paywall status says; [isFromX] when the user closed it with its X. */
data class PaywallNavigation(val isFromX: Boolean) : PremiumNav()

/** Buys [sku] with its promotion (the store offer chosen). */
data class SubscribeNavigation(val sku: ProductSku) : PremiumNav()

/** Opens the gallery. */
object GalleryNavigation : PremiumNav()

/** Opens the library. */
object LibraryNavigation : PremiumNav()
