package unnamed

/**
 * The body of a subscription status check: the subscription's product and its purchase token.
 */
data class SubscriptionValidationBody(val productId: String, val purchaseToken: String)
