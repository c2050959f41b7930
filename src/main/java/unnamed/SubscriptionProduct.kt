/*
 * Models one subscription offer, with prices held as strings and the trial and introductory
 * lengths as day counts. The optional fields default to null, empty or zero.
 */
package unnamed

data class SubscriptionProduct(
    val sku: String,
    val currency: String,
    val price: String,
    val freeTrialPeriodDays: Int,
    val pricePerMonth: String? = null,
    val offerToken: String = "",

    val introductoryPrice: String = "",
    val introductoryPriceDays: Int = 0,
    val offerTags: List<String> = listOf()

) {
    /**
     * The printed label is GooglePlayItem rather than the class name, and every property is
     * listed.
     */
    override fun toString(): String =
        "GooglePlayItem(sku=$sku, currency=$currency, price=$price, freeTrialPeriodDays=$freeTrialPeriodDays, " +
            "pricePerMonth=$pricePerMonth, offerToken=$offerToken, introductoryPrice=$introductoryPrice, " +
            "introductoryPriceDays=$introductoryPriceDays, offerTags=$offerTags)"

    companion object {
        // Placeholder for a Play item whose details are not available
        private val INCOMPLETE_ITEM = SubscriptionProduct(
            sku = "INCOMPLETE_PLAY_ITEM",
            currency = "USD",
            price = "0.00",
            freeTrialPeriodDays = 0
        )

        /**
         * Returns the same single instance on every call, so callers can compare against it by
         * identity.
         */
        fun getIncomplete() = INCOMPLETE_ITEM
    }
}
