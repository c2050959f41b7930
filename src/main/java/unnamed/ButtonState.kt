/*
 * Two data classes give the button's states, so equal states compare equal.
 */
package unnamed

import androidx.annotation.StringRes

/**
 * What a PurchaseButton shows: a plain text, or a price formatted into a template.
 */
sealed class ButtonState

/**
 * Holds only a string resource; no price goes into it.
 */
data class TextState(@StringRes val textRes: Int) : ButtonState()

/**
 * [formatRes] takes the amount and the strike price, with the discount between them when there is one.
 */
data class FormattedState(
  @StringRes val formatRes: Int,
  val amount: String,
  val strikePrice: String,
  val discount: String = ""
) : ButtonState()
