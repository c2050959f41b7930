package unnamed

import android.app.Activity
import com.rensazo.recolor.data.subscriptions.BillingClientDelegate
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Buys [sku] from the premium screen; a picture's paywall buys for that picture. [promoId] is the
 * token of the store offer chosen, bought by a Play Billing client; empty, the product's first offer.
 */
fun RecolorBillingClient.purchase(activity: Activity, type: ProductType, sku: String, promoId: String, source: PaywallSource) =
  DeferredEither((this as? BillingClientDelegate)?.purchaseOffer(activity, type, sku, promoId)
    ?: purchase(activity, type, sku, (source as? PaywallSource.Image)?.name))
