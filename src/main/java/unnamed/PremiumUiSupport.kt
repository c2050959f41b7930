/*
 * Helpers the premium screen uses to turn store products into button labels and period names.
 * Alongside them are HTML text parsing and Glide lookups from a view.
 */
package unnamed

import android.text.Spanned
import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.subscriptions.ANNUAL
import com.rensazo.recolor.domain.subscriptions.MONTHLY

/** A store product's SKU and the promotion it is bought with (the store offer's token); none by default. */
data class ProductSku(val sku: String, val promotionId: String = "")

/** The monthly product the premium screen offers. */
typealias MonthlySku = ProductSku

/** A purchase button's price: the introductory price with the regular one struck, or the regular one. */
fun PriceButtonState(price: String, introductoryPrice: String, currency: String, @StringRes formatRes: Int) =
  FormattedState(formatRes, "$currency ${introductoryPrice.ifEmpty { price }}", if (introductoryPrice.isEmpty()) "" else "$currency $price")

/**
 * A product counts as annual or monthly only by exact SKU equality. Any other SKU is neither, and
 * periodNameRes then falls back to the month string.
 */
val SubscriptionProduct.isAnnual get() = sku == ANNUAL

val SubscriptionProduct.isMonthly get() = sku == MONTHLY

/** The billing period's name. */
val SubscriptionProduct.periodNameRes get() = if (isAnnual) R.string.period_year else R.string.period_month

/**
 * FROM_HTML_MODE_LEGACY separates block-level elements with two newlines.
 */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun View.findRequestManager(): RequestManager? = Glide.with(this)

object GlideOptions {
  val placeholder = R.drawable.placeholder
}
