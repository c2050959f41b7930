/*
 * Turns Google Play Billing subscription product details into GooglePlayItem entries and renders
 * offers and pricing phases as log text. Most helpers scan a product's offers and their pricing
 * phases by price in micros. The highest-priced phase supplies the currency, the formatted price
 * and the fallback token. The cheapest phase decides the free-trial period, and a tag-matched base
 * plan (an offer with no id) supplies the base price and billing period. Offers are classed only
 * by their "monthly", "yearly" and "free-trial" tags; getSubscriptionOffers picks at most one
 * monthly and one yearly offer, while the toSubscriptionProduct methods build a single item.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;
import com.rensazo.recolor.data.settings.SettingsRepoKt;
import com.rensazo.recolor.data.subscriptions.RecolorBillingClientImplLegacyKt;

import java.text.NumberFormat;
import java.time.Period;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds only static methods and no fields, so each call works solely on its arguments and nothing
 * carries over between calls.
 */
public abstract class SubscriptionOffers {

	/**
	 * Tag matching is exact list containment with String.equals, so a tag spelled "Yearly" does
	 * not count.
	 */
	public static final boolean isYearlyOffer(ProductDetails.SubscriptionOfferDetails offer) {
		return offer.getOfferTags().contains("yearly");
	}

	/**
	 * Builds the one-line text that getSubscriptionOffers logs for each offer it displays, with
	 * the pricing phases nested inside.
	 */
	public static final String describeOffer(ProductDetails.SubscriptionOfferDetails offer) {
		StringBuilder sb = new StringBuilder();
		String offerId = offer.getOfferId();
		String basePlanId = offer.getBasePlanId();
		String offerTags = String.valueOf(offer.getOfferTags());
		String offerToken = offer.getOfferToken();
		List pricingPhases = offer.getPricingPhases().getPricingPhaseList();
		sb.append("ProductDetails{offerId='" + offerId + "', basePlanId='" + basePlanId + "', offerTags='" + offerTags + "', offerToken='" + offerToken + "', " + "pricingPhases='" + describePricingPhases(pricingPhases) + "}");
		return sb.toString();
	}

	/**
	 * Each phase's six fields are appended in order directly after the previous phase's, and an
	 * empty list yields "[]".
	 */
	public static final String describePricingPhases(List phases) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");

		// The raw list is cast unchecked, so an element that is not a PricingPhase fails only when
		// it is read.
		for (ProductDetails.PricingPhase phase : (List<ProductDetails.PricingPhase>) phases) {
			stringBuilder.append("billingCycleCount= '" + phase.getBillingCycleCount() + '\'');
			stringBuilder.append(", billingPeriod= '" + phase.getBillingPeriod() + '\'');
			stringBuilder.append(", formattedPrice= '" + phase.getFormattedPrice() + '\'');
			stringBuilder.append(", recurrenceMode= '" + phase.getRecurrenceMode() + '\'');
			stringBuilder.append(", priceAmountMicros= '" + phase.getPriceAmountMicros() + '\'');
			stringBuilder.append(", priceCurrencyCode= '" + phase.getPriceCurrencyCode() + '\'');
		}

		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	/**
	 * Builds one item from the product as a whole rather than from a chosen offer: trial days come
	 * from the cheapest phase if it is free, and currency, price and token come from the
	 * highest-priced phase across all offers.
	 */
	public static final GooglePlayItem toSubscriptionProduct(ProductDetails product) {
		String productId = product.getProductId();
		Integer trialDays = getTrialPeriodDays(product);
		// A product without a free phase reports 0 trial days.
		int trialPeriodDays = trialDays != null ? trialDays : 0;
		String currencyCode = getCurrencyCode(product);
		String currency = currencyCode;
		if (currencyCode == null) {
			currency = "";
		}

		String price = getFormattedPrice(product);
		// The per-month price is computed only for USD; for any other currency, or none, it stays
		// null.
		String pricePerMonth = Objects.equals(getCurrencyCode(product), "USD") ? formatMonthlyPrice(product) : null;
		// The token belongs to the offer holding the highest-priced phase; with no offers it is
		// null and becomes empty.
		String token = (String) findHighestPricedPhase(product).getOfferToken();
		String offerToken = token;
		if (token == null) {
			offerToken = "";
		}

		return SubscriptionProductFactory.createWithDefaults(productId, trialPeriodDays, currency, price, pricePerMonth, offerToken, null, 0, null, 448, null);
	}

	public static final boolean isFreeTrialOffer(ProductDetails.SubscriptionOfferDetails offer) {
		return offer.getOfferTags().contains("free-trial");
	}

	/**
	 * Returns the offer token and first pricing phase of the single base plan (offer without id)
	 * carrying the given tag, or nulls when there is not exactly one.
	 */
	public static final BundleEntry findBasePlanOffer(ProductDetails product, String tag) {
		List offers = product.getSubscriptionOfferDetails();
		if (offers != null && !offers.isEmpty()) {
			ArrayList<ProductDetails.SubscriptionOfferDetails> basePlans = new ArrayList<>();

			for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
				String offerId = offer.getOfferId();
				// Both a null and an empty offer id count as a base plan here.
				if ((offerId == null || offerId.length() == 0) && offer.getOfferTags().contains(tag)) {
					basePlans.add(offer);
				}
			}

			// Zero or several matching base plans are handled alike and yield a BundleEntry of two
			// nulls.
			if (basePlans.size() != 1) {
				basePlans = null;
			}

			String offerToken = null;
			Object phase;
			if (basePlans != null) {
				// Only the base plan's first pricing phase is taken, so its price and period
				// describe that phase alone.
				phase = ((List) basePlans.get(0).getPricingPhases().getPricingPhaseList()).get(0);
				offerToken = basePlans.get(0).getOfferToken();
			} else {
				phase = null;
			}

			return new BundleEntry(offerToken, phase);
		} else {
			return new BundleEntry(null, null);
		}
	}

	/**
	 * Returns the ISO 8601 period string of the tagged base plan's first phase, such as "P1Y", or
	 * empty when there is not exactly one such base plan.
	 */
	public static final String getBasePlanBillingPeriod(ProductDetails product, String tag) {
		ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) findBasePlanOffer(product, tag).getPhase();
		String period = phase != null ? phase.getBillingPeriod() : null;
		if (period == null) {
			period = "";
		}

		return period;
	}

	public static final boolean isMonthlyOffer(ProductDetails.SubscriptionOfferDetails offer) {
		return offer.getOfferTags().contains("monthly");
	}

	/**
	 * Scans every phase of every offer. Because the comparison is strict, the first phase seen at
	 * the top price wins ties: offers A [0, 9990000] and B [9990000] give A's token and phase.
	 * Starting at Long.MIN_VALUE lets any phase, even a free one, replace the initial null.
	 */
	public static final BundleEntry findHighestPricedPhase(ProductDetails product) {
		List offers = product.getSubscriptionOfferDetails();
		String offerToken = null;
		if (offers != null && !offers.isEmpty()) {
			long highestPrice = Long.MIN_VALUE;
			ProductDetails.PricingPhase maxPricePhase = null;

			for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
				List phases = offer.getPricingPhases().getPricingPhaseList();
				for (ProductDetails.PricingPhase phase : (List<ProductDetails.PricingPhase>) phases) {
					if (phase.getPriceAmountMicros() > highestPrice) {
						highestPrice = phase.getPriceAmountMicros();
						offerToken = offer.getOfferToken();
						maxPricePhase = phase;
					}
				}
			}

			return new BundleEntry(offerToken, maxPricePhase);
		} else {
			return new BundleEntry(null, null);
		}
	}

	public static final String getCurrencyCode(ProductDetails product) {
		// Null when the product has no offers.
		ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) findHighestPricedPhase(product).getPhase();
		return phase != null ? phase.getPriceCurrencyCode() : null;
	}

	public static final long getPriceMicros(ProductDetails product) {
		ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) findHighestPricedPhase(product).getPhase();
		// Zero micros when the product has no offers.
		return phase != null ? phase.getPriceAmountMicros() : 0L;
	}

	public static final String formatMonthlyPrice(ProductDetails product) {
		// The period comes from the yearly-tagged base plan, but the amount is the highest-priced
		// phase over all offers, so the two can come from different offers.
		String period = getBasePlanBillingPeriod(product, "yearly");

		// With no single yearly base plan there is no period to divide by, so there is no monthly
		// price.
		if (TextChecks.isBlank(period)) {
			return null;
		}

		// The conversion to float keeps about seven significant digits, which is enough for
		// display.
		float price = (float) getPriceMicros(product);
		// micros per unit times the number of months in the period
		switch (period) {
			case "P1M":
				price /= (float) 1000000;
				break;
			case "P1Y":
				// For example, 59990000 micros over P1Y gives about 4.999, which a US locale shows
				// as $5.00.
				price /= (float) 12000000;
				break;
			case "P3M":
				price /= (float) 3000000;
				break;
			case "P6M":
				price /= (float) 6000000;
				break;
			default:
				// Any other period, such as P1W or P2Y, gives null.
				return null;
		}

		// Number style follows the device locale, while the symbol follows the product's currency
		// code.
		NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());

		Currency currency;
		try {
			// Currency.getInstance throws on a null or unknown code, and either case falls back to
			// USD.
			currency = Currency.getInstance(getCurrencyCode(product));
		} catch (Exception e) {
			currency = Currency.getInstance("USD");
		}
		formatter.setCurrency(currency);

		return formatter.format(Float.valueOf(price));
	}

	public static final Integer getTrialPeriodDays(ProductDetails product) {
		// An empty period means the cheapest phase is not free, so no trial length is computed.
		String period = getFreeTrialPeriod(product);
		if (period.length() <= 0) {
			period = null;
		}

		Integer days;
		if (period != null) {
			// java.time.Period needs API 26, so older devices go through the legacy parser.
			if (SettingsRepoKt.isApi26OrLater()) {
				// getDays reads only the days field and not a total: "P7D" and "P1W" both give 7,
				// but "P1M" gives 0.
				days = Period.parse(period).getDays();
			} else {
				days = RecolorBillingClientImplLegacyKt.parsePeriodDays(period);
			}
		} else {
			days = null;
		}

		return days;
	}

	public static final String getFormattedPrice(ProductDetails product) {
		// The formatted price of the highest-priced phase, or empty when the product has no
		// offers.
		ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) findHighestPricedPhase(product).getPhase();
		String price = phase != null ? phase.getFormattedPrice() : null;
		if (price == null) {
			price = "";
		}

		return price;
	}

	/**
	 * Billing period of the cheapest pricing phase, if that phase is free; otherwise empty.
	 */
	public static final String getFreeTrialPeriod(ProductDetails product) {
		// findCheapestPhase returns null for fewer than two offers, so a product with a single
		// offer never reports a trial period.
		ProductDetails.PricingPhase phase = findCheapestPhase(product);
		String period = null;
		if (phase != null) {
			// Only a phase at zero micros counts; if the cheapest phase is merely discounted, the
			// result is empty.
			if (!isFreePhase(phase)) {
				phase = null;
			}
			if (phase != null) {
				period = phase.getBillingPeriod();
			}
		}

		return period == null ? "" : period;
	}

	/**
	 * Collects every free phase but converts only the first one's billing period to days. Its
	 * cycle count is not multiplied in, unlike in getPaidPhaseTotal, and the result is null when
	 * the offer has no free phase.
	 */
	public static final Integer getFreePhaseCycles(ProductDetails.SubscriptionOfferDetails offer) {
		List phases = offer.getPricingPhases().getPricingPhaseList();
		ArrayList<ProductDetails.PricingPhase> freePhases = new ArrayList<>();
		for (ProductDetails.PricingPhase phase : (List<ProductDetails.PricingPhase>) phases) {
			if (isFreePhase(phase)) {
				freePhases.add(phase);
			}
		}

		if (freePhases.isEmpty()) {
			return null;
		}

		return RecolorBillingClientImplLegacyKt.parsePeriodDays(freePhases.get(0).getBillingPeriod());
	}

	/**
	 * Total length of the first paid phase: its period in days times its billing cycle count.
	 */
	public static final Integer getPaidPhaseTotal(ProductDetails.SubscriptionOfferDetails offer) {
		List phases = offer.getPricingPhases().getPricingPhaseList();
		ArrayList<ProductDetails.PricingPhase> paidPhases = new ArrayList<>();
		for (ProductDetails.PricingPhase phase : (List<ProductDetails.PricingPhase>) phases) {
			// Play Billing reports a cycle count of 0 for infinitely recurring phases, so a plain
			// renewing price is not counted as a paid phase here.
			if (isPaidPhase(phase)) {
				paidPhases.add(phase);
			}
		}

		if (paidPhases.isEmpty()) {
			return null;
		}

		ProductDetails.PricingPhase firstPaidPhase = paidPhases.get(0);
		if (firstPaidPhase == null) {
			return null;
		}

		Integer periodDays = RecolorBillingClientImplLegacyKt.parsePeriodDays(firstPaidPhase.getBillingPeriod());
		// A period that the legacy parser cannot read leaves the total unknown, so the result is
		// null.
		if (periodDays == null) {
			return null;
		}

		// For example, a period parsed as 30 days with 3 billing cycles gives 90.
		return periodDays.intValue() * paidPhases.get(0).getBillingCycleCount();
	}

	/**
	 * Uses the same paid-phase rule, so an offer whose only paid phase renews indefinitely yields
	 * an empty price.
	 */
	public static final String getPaidPhasePrice(ProductDetails.SubscriptionOfferDetails offer) {
		List phases = offer.getPricingPhases().getPricingPhaseList();
		ArrayList<ProductDetails.PricingPhase> paidPhases = new ArrayList<>();
		for (ProductDetails.PricingPhase phase : (List<ProductDetails.PricingPhase>) phases) {
			if (isPaidPhase(phase)) {
				paidPhases.add(phase);
			}
		}

		String price = null;
		if (!paidPhases.isEmpty()) {
			price = paidPhases.get(0).getFormattedPrice();
		}
		if (price == null) {
			price = "";
		}

		return price;
	}

	private static final ProductDetails.SubscriptionOfferDetails pickCheapestOfferWithTag(ProductDetails product, String tag) {
		List offers = product.getSubscriptionOfferDetails();
		ProductDetails.SubscriptionOfferDetails cheapestOffer = null;
		// Products with fewer than two offers give null even when their single offer carries the
		// tag.
		if (offers != null && !offers.isEmpty() && offers.size() > 1) {
			ArrayList<ProductDetails.SubscriptionOfferDetails> taggedOffers = new ArrayList<>();
			for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
				if (offer.getOfferTags().contains(tag)) {
					taggedOffers.add(offer);
				}
			}

			// Picks the offer holding the lowest-priced phase of any kind, so a free phase makes
			// its offer win. Tagged offers A [0, 4990000] and B [2990000] pick A, and ties keep
			// the earlier offer.
			long cheapestPrice = Long.MAX_VALUE;
			for (ProductDetails.SubscriptionOfferDetails offer : taggedOffers) {
				for (ProductDetails.PricingPhase pricingPhase : (List<ProductDetails.PricingPhase>) offer.getPricingPhases().getPricingPhaseList()) {
					if (pricingPhase.getPriceAmountMicros() < cheapestPrice) {
						cheapestPrice = pricingPhase.getPriceAmountMicros();
						cheapestOffer = offer;
					}
				}
			}
		}

		return cheapestOffer;
	}

	private static final ProductDetails.PricingPhase findCheapestPhase(ProductDetails productDetails) {
		List offers = productDetails.getSubscriptionOfferDetails();
		ProductDetails.PricingPhase cheapestPhase = null;
		// Applies the same two-offer minimum and returns the lowest-priced phase across all
		// offers, with ties going to the first one seen.
		if (offers != null && !offers.isEmpty() && offers.size() > 1) {
			long cheapestPrice = Long.MAX_VALUE;

			for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
				for (ProductDetails.PricingPhase pricingPhase : (List<ProductDetails.PricingPhase>) offer.getPricingPhases().getPricingPhaseList()) {
					if (pricingPhase.getPriceAmountMicros() < cheapestPrice) {
						cheapestPrice = pricingPhase.getPriceAmountMicros();
						cheapestPhase = pricingPhase;
					}
				}
			}
		}

		return cheapestPhase;
	}

	/**
	 * Uses the same lowest-phase rule as pickCheapestOfferWithTag, but limited to monthly-tagged
	 * offers and with no minimum offer count.
	 */
	private static final ProductDetails.SubscriptionOfferDetails pickCheapestMonthlyOffer(List<ProductDetails.SubscriptionOfferDetails> offers) {
		ArrayList<ProductDetails.SubscriptionOfferDetails> monthlyOffers = new ArrayList<>();

		for (ProductDetails.SubscriptionOfferDetails typeOffer : offers) {
			if (isMonthlyOffer(typeOffer)) {
				monthlyOffers.add(typeOffer);
			}
		}

		if (monthlyOffers.isEmpty()) {
			return null;
		}

		ProductDetails.SubscriptionOfferDetails cheapestOffer = null;
		long cheapestPrice = Long.MAX_VALUE;
		for (ProductDetails.SubscriptionOfferDetails offer : monthlyOffers) {
			for (ProductDetails.PricingPhase pricingPhase : (List<ProductDetails.PricingPhase>) offer.getPricingPhases().getPricingPhaseList()) {
				if (pricingPhase.getPriceAmountMicros() < cheapestPrice) {
					cheapestPrice = pricingPhase.getPriceAmountMicros();
					cheapestOffer = offer;
				}
			}
		}

		return cheapestOffer;
	}

	/**
	 * Only a null id qualifies here; an empty id is skipped, unlike in findBasePlanOffer.
	 */
	private static final ProductDetails.SubscriptionOfferDetails firstMonthlyOfferWithoutTag(List<ProductDetails.SubscriptionOfferDetails> offers) {
		for (ProductDetails.SubscriptionOfferDetails it : offers) {
			if (it.getOfferId() != null) {
				continue;
			}

			if (!isMonthlyOffer(it)) {
				continue;
			}

			return it;
		}

		return null;
	}

	/**
	 * Mirrors pickCheapestMonthlyOffer for yearly-tagged offers, returning null when none carries
	 * the tag.
	 */
	private static final ProductDetails.SubscriptionOfferDetails pickCheapestYearlyOffer(List<ProductDetails.SubscriptionOfferDetails> offers) {
		ArrayList<ProductDetails.SubscriptionOfferDetails> yearlyOffers = new ArrayList<>();

		for (ProductDetails.SubscriptionOfferDetails typeOffer : offers) {
			if (isYearlyOffer(typeOffer)) {
				yearlyOffers.add(typeOffer);
			}
		}

		if (yearlyOffers.isEmpty()) {
			return null;
		}

		ProductDetails.SubscriptionOfferDetails cheapestOffer = null;
		long cheapestPrice = Long.MAX_VALUE;
		for (ProductDetails.SubscriptionOfferDetails offer : yearlyOffers) {
			for (ProductDetails.PricingPhase pricingPhase : (List<ProductDetails.PricingPhase>) offer.getPricingPhases().getPricingPhaseList()) {
				if (pricingPhase.getPriceAmountMicros() < cheapestPrice) {
					cheapestPrice = pricingPhase.getPriceAmountMicros();
					cheapestOffer = offer;
				}
			}
		}

		return cheapestOffer;
	}

	/**
	 * Builds one item from the cheapest offer carrying the tag. Otherwise it falls back to the
	 * whole-product item that toSubscriptionProduct builds, but with trial days fixed at 0.
	 */
	public static final GooglePlayItem toSubscriptionProductForTag(ProductDetails product, String tag) {
		ProductDetails.SubscriptionOfferDetails offer = pickCheapestOfferWithTag(product, tag);
		GooglePlayItem item;
		if (offer != null) {
			String productId = product.getProductId();
			// The trial length here comes from the chosen offer's first free phase, not from the
			// product's cheapest phase.
			Integer freeDays = getFreePhaseCycles(offer);
			int cycles = freeDays != null ? freeDays : 0;
			String currencyCode = getCurrencyCode(product);
			String currency = currencyCode;
			if (currencyCode == null) {
				currency = "";
			}

			// The shown price is the tag's own base plan price, which is empty when there is not
			// exactly one such base plan.
			ProductDetails.PricingPhase basePhase = (ProductDetails.PricingPhase) findBasePlanOffer(product, tag).getPhase();
			String basePlanPrice = basePhase != null ? basePhase.getFormattedPrice() : null;
			if (basePlanPrice == null) {
				basePlanPrice = "";
			}

			String pricePerMonth = Objects.equals(getCurrencyCode(product), "USD") ? formatMonthlyPrice(product) : null;
			String offerToken = offer.getOfferToken();
			Integer paidTotal = getPaidPhaseTotal(offer);
			int paidPhaseTotal = paidTotal != null ? paidTotal : 0;
			String paidPhasePrice = getPaidPhasePrice(offer);

			item = SubscriptionProductFactory.createWithDefaults(productId, cycles, currency, basePlanPrice, pricePerMonth, offerToken, paidPhasePrice, paidPhaseTotal, null, 256, null);
		} else {
			item = null;
		}

		// Reached when the product has fewer than two offers or none of them carries the tag.
		if (item == null) {
			String productId = product.getProductId();
			String currencyCode = getCurrencyCode(product);
			String currency = currencyCode == null ? "" : currencyCode;
			String price = getFormattedPrice(product);
			String pricePerMonth = Objects.equals(getCurrencyCode(product), "USD") ? formatMonthlyPrice(product) : null;
			String token = (String) findHighestPricedPhase(product).getOfferToken();
			item = SubscriptionProductFactory.createWithDefaults(productId, 0, currency, price, pricePerMonth, token == null ? "" : token, null, 0, null, 448, null);
		}

		return item;
	}

	/**
	 * Returns the tags of the single offer whose token matches; zero matches, several matches or
	 * no offers all give an empty list.
	 */
	public static final List getOfferTagsForToken(ProductDetails product, String offerToken) {
		List offers = product.getSubscriptionOfferDetails();
		if (offers != null && !offers.isEmpty()) {
			ArrayList<ProductDetails.SubscriptionOfferDetails> matchingOffers = new ArrayList<>();

			for (ProductDetails.SubscriptionOfferDetails it : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
				String token = it.getOfferToken();
				if (token.contentEquals(offerToken)) {
					matchingOffers.add(it);
				}
			}

			if (matchingOffers.size() != 1) {
				matchingOffers = null;
			}

			ProductDetails.SubscriptionOfferDetails match = matchingOffers != null ? matchingOffers.get(0) : null;
			List tags = null;
			if (match != null) {
				tags = match.getOfferTags();
			}

			return tags == null ? ListFactory.emptyList() : tags;
		} else {
			return ListFactory.emptyList();
		}
	}

	/**
	 * Builds the monthly and yearly offers to display. With a tag that some offer carries, the
	 * tagged offers and base plans are used; otherwise free-trial offers and base plans.
	 */
	public static final List getSubscriptionOffers(ProductDetails product, String tag) {
		// An empty tag skips straight to the free-trial selection below.
		if (tag.length() > 0) {
			List offers = product.getSubscriptionOfferDetails();
			if (offers != null && !offers.isEmpty()) {
				// If no offer carries the tag, control falls through to the free-trial selection,
				// just as with an empty tag.
				boolean hasTaggedOffer = false;
				for (ProductDetails.SubscriptionOfferDetails it : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
					if (it.getOfferTags().contains(tag)) {
						hasTaggedOffer = true;
						break;
					}
				}

				if (hasTaggedOffer) {
					List allOffers = product.getSubscriptionOfferDetails();
					if (allOffers == null) {
						return ListFactory.emptyList();
					}

					// Candidates are the tagged offers plus every base plan (null or empty id);
					// any other offer is dropped.
					ArrayList<ProductDetails.SubscriptionOfferDetails> candidateOffers = new ArrayList<>();
					for (ProductDetails.SubscriptionOfferDetails it : (List<ProductDetails.SubscriptionOfferDetails>) allOffers) {
						if (!it.getOfferTags().contains(tag)) {
							String offerId = it.getOfferId();
							if (offerId != null && offerId.length() != 0) {
								continue;
							}
						}
						candidateOffers.add(it);
					}

					// Each slot takes the candidate holding the cheapest phase. listOfNotNull then
					// drops an empty slot, so the result holds 0, 1 or 2 items, with the monthly
					// one first.
					ProductDetails.SubscriptionOfferDetails cheapestMonthly = pickCheapestMonthlyOffer(candidateOffers);
					ProductDetails.SubscriptionOfferDetails monthlyOffer = cheapestMonthly == null ? firstMonthlyOfferWithoutTag(candidateOffers) : cheapestMonthly;
					ProductDetails.SubscriptionOfferDetails cheapestYearly = pickCheapestYearlyOffer(candidateOffers);
					Iterable<ProductDetails.SubscriptionOfferDetails> displayedOffers = (Iterable<ProductDetails.SubscriptionOfferDetails>) ListFactory.listOfNotNull(new ProductDetails.SubscriptionOfferDetails[] {monthlyOffer,
							cheapestYearly == null ? firstYearlyOfferWithoutTag(candidateOffers) : cheapestYearly});
					ArrayList<GooglePlayItem> subscriptionOffers = new ArrayList<>(ListFactory.collectionSizeOrDefault(displayedOffers, 10));
					for (ProductDetails.SubscriptionOfferDetails offer : displayedOffers) {
						String message = "Displaying offer " + describeOffer(offer) + " ";
						Logger.instance.log(String.valueOf(message));
						String productId = product.getProductId();
						Integer freeDays = getFreePhaseCycles(offer);
						int cycles = freeDays != null ? freeDays : 0;
						// Currency and per-month price are read from the whole product, so both
						// items share them.
						String currencyCode = getCurrencyCode(product);
						String currency = currencyCode == null ? "" : currencyCode;
						// Any offer not tagged "monthly" is priced against the yearly base plan.
						String typeBasePlanTag = offer.getOfferTags().contains("monthly") ? "monthly" : "yearly";
						ProductDetails.PricingPhase basePhase = (ProductDetails.PricingPhase) findBasePlanOffer(product, typeBasePlanTag).getPhase();
						String basePlanPrice = basePhase != null ? basePhase.getFormattedPrice() : null;
						if (basePlanPrice == null) {
							basePlanPrice = "";
						}
						String pricePerMonth = Objects.equals(getCurrencyCode(product), "USD") ? formatMonthlyPrice(product) : null;
						String offerToken = offer.getOfferToken();
						Integer paidTotal = getPaidPhaseTotal(offer);
						int paidPhaseTotal = paidTotal != null ? paidTotal : 0;
						String paidPhasePrice = getPaidPhasePrice(offer);
						List offerTags = offer.getOfferTags();
						subscriptionOffers.add(SubscriptionProductFactory.create(productId, cycles, currency, basePlanPrice, pricePerMonth, offerToken, paidPhasePrice, paidPhaseTotal, offerTags));
					}
					return subscriptionOffers;
				}
			}
		}

		List result;
		// In the free-trial selection, candidates are the offers tagged "free-trial" plus base
		// plans, and they are then chosen and built exactly as in the tagged selection.
		List offers = product.getSubscriptionOfferDetails();
		if (offers == null) {
			result = null;
		} else {
			ArrayList<ProductDetails.SubscriptionOfferDetails> candidateOffers = new ArrayList<>();
			for (ProductDetails.SubscriptionOfferDetails it : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
				if (!isFreeTrialOffer(it)) {
					String offerId = it.getOfferId();
					if (offerId != null && offerId.length() != 0) {
						continue;
					}
				}
				candidateOffers.add(it);
			}

			// With no candidates, the result is an empty list.
			if (candidateOffers.isEmpty()) {
				result = null;
			} else {
				ProductDetails.SubscriptionOfferDetails cheapestMonthly = pickCheapestMonthlyOffer(candidateOffers);
				ProductDetails.SubscriptionOfferDetails monthlyOffer = cheapestMonthly == null ? firstMonthlyOfferWithoutTag(candidateOffers) : cheapestMonthly;
				ProductDetails.SubscriptionOfferDetails cheapestYearly = pickCheapestYearlyOffer(candidateOffers);
				Iterable<ProductDetails.SubscriptionOfferDetails> displayedOffers = (Iterable<ProductDetails.SubscriptionOfferDetails>) ListFactory.listOfNotNull(new ProductDetails.SubscriptionOfferDetails[] {monthlyOffer,
						cheapestYearly == null ? firstYearlyOfferWithoutTag(candidateOffers) : cheapestYearly});
				ArrayList<GooglePlayItem> subscriptionOffers = new ArrayList<>(ListFactory.collectionSizeOrDefault(displayedOffers, 10));
				for (ProductDetails.SubscriptionOfferDetails offer : displayedOffers) {
					String message = "Displaying offer " + describeOffer(offer) + " ";
					Logger.instance.log(String.valueOf(message));
					String productId = product.getProductId();
					Integer freeDays = getFreePhaseCycles(offer);
					int cycles = freeDays != null ? freeDays : 0;
					String currencyCode = getCurrencyCode(product);
					String currency = currencyCode == null ? "" : currencyCode;
					String typeBasePlanTag = offer.getOfferTags().contains("monthly") ? "monthly" : "yearly";
					ProductDetails.PricingPhase basePhase = (ProductDetails.PricingPhase) findBasePlanOffer(product, typeBasePlanTag).getPhase();
					String basePlanPrice = basePhase != null ? basePhase.getFormattedPrice() : null;
					if (basePlanPrice == null) {
						basePlanPrice = "";
					}
					String pricePerMonth = Objects.equals(getCurrencyCode(product), "USD") ? formatMonthlyPrice(product) : null;
					String offerToken = offer.getOfferToken();
					Integer paidTotal = getPaidPhaseTotal(offer);
					int paidPhaseTotal = paidTotal != null ? paidTotal : 0;
					String paidPhasePrice = getPaidPhasePrice(offer);
					List offerTags = offer.getOfferTags();
					subscriptionOffers.add(SubscriptionProductFactory.create(productId, cycles, currency, basePlanPrice, pricePerMonth, offerToken, paidPhasePrice, paidPhaseTotal, offerTags));
				}
				result = subscriptionOffers;
			}
		}

		// The result is never null; a product without offers gives an empty list.
		return result == null ? ListFactory.emptyList() : result;
	}

	/**
	 * A phase is paid only if it has a non-zero price and a finite, non-zero cycle count.
	 */
	private static final boolean isPaidPhase(ProductDetails.PricingPhase it) {
		return it.getPriceAmountMicros() != 0L && it.getBillingCycleCount() != 0;
	}

	/**
	 * Free means zero micros, whatever the phase's cycle count or recurrence.
	 */
	private static final boolean isFreePhase(ProductDetails.PricingPhase it) {
		return it.getPriceAmountMicros() == 0L;
	}

	/**
	 * Mirrors firstMonthlyOfferWithoutTag for yearly-tagged offers, again accepting only a null
	 * id.
	 */
	private static final ProductDetails.SubscriptionOfferDetails firstYearlyOfferWithoutTag(List<ProductDetails.SubscriptionOfferDetails> offers) {
		for (ProductDetails.SubscriptionOfferDetails it : offers) {
			if (it.getOfferId() != null) {
				continue;
			}

			if (!isYearlyOffer(it)) {
				continue;
			}

			return it;
		}

		return null;
	}
}
