/*
 * Builds SubscriptionProduct values from store data and answers questions about them. create()
 * checks its text arguments with g10.g, trims the regular and introductory prices down to their
 * digit span through extractPriceDigits, and passes everything on in the constructor's own order.
 * createWithDefaults$default fills the last three arguments from a bit mask before calling
 * create(). The predicates read only the trial day count or the offer tags.
 */
package unnamed;

import java.util.List;

public abstract class ProductUtilsKt
{
    public static final SubscriptionProduct create(final String sku, final int freeTrialPeriodDays, final String currency, final String unparsedPrice, final String pricePerMonth, final String offerToken, final String introductoryPrice, final int introductoryPriceDays, final List<String> offerTags) {
        g10.g(sku, "sku");
        g10.g(currency, "currency");
        g10.g(unparsedPrice, "unparsedPrice");
        g10.g(offerToken, "offerToken");
        g10.g(introductoryPrice, "introductoryPrice");
        g10.g(offerTags, "offerTags");
        // For example, "USD 12.99/mo" becomes "12.99", while an empty introductory price has no
        // digits and stays "".
        final String extractPriceDigits = extractPriceDigits(unparsedPrice);
        final String extractPriceDigits2 = extractPriceDigits(introductoryPrice);
        // The constructor takes currency before the trimmed price and the trial days after it,
        // which differs from the order of create()'s parameters.
        return new SubscriptionProduct(sku, currency, extractPriceDigits, freeTrialPeriodDays, pricePerMonth, offerToken, extractPriceDigits2, introductoryPriceDays, offerTags);
    }
    
    public static SubscriptionProduct createWithDefaults$default(final String sku, final int freeTrialPeriodDays, final String currency, final String unparsedPrice, final String pricePerMonth, final String offerToken, String introductoryPrice, int introductoryPriceDays, List<String> l, final int n, final Object o) {
        // Bits 0x40, 0x80 and 0x100 replace the seventh, eighth and ninth arguments with "", 0 and
        // Ok.l(). For example, n = 0x1C0 replaces all three, while n = 0x40 replaces only the
        // introductory price.
        if ((n & 0x40) != 0x0) {
            introductoryPrice = "";
        }
        if ((n & 0x80) != 0x0) {
            introductoryPriceDays = 0;
        }
        if ((n & 0x100) != 0x0) {
            l = Ok.l();
        }
        return create(sku, freeTrialPeriodDays, currency, unparsedPrice, pricePerMonth, offerToken, introductoryPrice, introductoryPriceDays, l);
    }
    
    // Cuts the text down to the span from its first digit to its last digit;
    // text without any digit is returned unchanged.
    public static final String extractPriceDigits(String s) {
        g10.g(s, "<this>");
        final int length = s.length();
        // Scans forward for the index of the first digit and leaves i at -1 when there is none.
        int i = 0;
        int end = -1;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            }
            if (Character.isDigit(s.charAt(i))) {
                break;
            }
            ++i;
        }
        String source;
        if (i >= 0) {
            source = s;
        }
        else {
            source = null;
        }
        if (source != null) {
            // Scans backward from the last character; a digit is certain to be found, because the
            // forward scan found one.
            int n = source.length() - 1;
            if (n >= 0) {
                while (true) {
                    final int n2 = n - 1;
                    if (Character.isDigit(source.charAt(n))) {
                        end = n;
                        break;
                    }
                    if (n2 < 0) {
                        break;
                    }
                    n = n2;
                }
            }
            // Makes end exclusive for substring. In "USD 12.99/mo" the first digit is at 4 and the
            // last at 8, so substring(4, 9) gives "12.99".
            ++end;
            final String substring = source.substring(i, end);
            g10.f(substring, "substring(...)");
            if (substring != null) {
                s = substring;
            }
        }
        return s;
    }
    
    /**
     * True only for a trial of exactly 0 days. A negative count makes both this and isPaid false.
     */
    public static final boolean isFree(final SubscriptionProduct subscriptionProduct) {
        g10.g(subscriptionProduct, "<this>");
        return subscriptionProduct.getFreeTrialPeriodDays() == 0;
    }
    
    /**
     * Needs an exact, case-sensitive "monthly" element in the offer tags, so "Monthly" does not
     * count. isYearly works the same way with "yearly".
     */
    public static final boolean isMonthly(final SubscriptionProduct subscriptionProduct) {
        g10.g(subscriptionProduct, "<this>");
        return subscriptionProduct.getOfferTags().contains("monthly");
    }
    
    public static final boolean isPaid(final SubscriptionProduct subscriptionProduct) {
        g10.g(subscriptionProduct, "<this>");
        return subscriptionProduct.getFreeTrialPeriodDays() > 0;
    }
    
    public static final boolean isYearly(final SubscriptionProduct subscriptionProduct) {
        g10.g(subscriptionProduct, "<this>");
        return subscriptionProduct.getOfferTags().contains("yearly");
    }
}
