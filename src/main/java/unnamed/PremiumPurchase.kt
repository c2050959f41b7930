package unnamed

import android.app.Activity
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Buys [sku] from the premium screen; a picture's paywall buys for that picture. The store's
 * purchase flow takes no promotion id.
 */
fun RecolorBillingClient.purchase(activity: Activity, type: ProductType, sku: String, promoId: String, source: PaywallSource) =
  DeferredEither(purchase(activity, type, sku, (source as? PaywallSource.Image)?.name))
