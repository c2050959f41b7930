/*
 * Purchase details for one subscription product, where offer tags default to empty and the source
 * may be null.
 */
package unnamed

data class SubscriptionPayload(
    val productId: String,
    val offerTags: List<String> = listOf(),
    val subscriptionSource: PaywallSource?,
    val currencyCode: String,
    val quantity: Int,
    val unitPrice: Double,
    val purchaseData: String,
    val dataSignature: String
)
