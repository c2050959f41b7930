/*
 * Custom button made of a container, an icon, a primary text and an amount view, inflated from a
 * view binding. In init, XML attributes set the starting icon, text, amount, text color,
 * background and tint. bindState later switches the button between a plain text state and
 * formatted price states. The price states build the label from a format string resource; when a
 * discount is present, the strike price part is marked with strikethrough, italic, the discount
 * color and a smaller size. Every bind hides the icon and amount by passing 0 and an empty string.
 */
package com.rensazo.recolor.app.util.view.custom

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import unnamed.ButtonState
import com.rensazo.recolor.R.color as Colors
import unnamed.FormattedState
import unnamed.PurchaseButtonBinding
import com.rensazo.recolor.R
import com.rensazo.recolor.R.string as Strings
import unnamed.TextState

class PurchaseButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Inflated with attachToRoot true, so the layout's views become children of this
   * ConstraintLayout.
   */
  private val binding: PurchaseButtonBinding = PurchaseButtonBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Each state resets the icon and amount; only the text state turns on all caps, and the price
   * bindings leave isAllCaps as it is.
   */
  fun bindState(buttonState: ButtonState) {
    when (buttonState) {
      is TextState -> bindTextState(buttonState)
      is FormattedState -> bindFormattedPrice(buttonState)
    }
  }

  private fun bindTextState(buttonState: TextState) {
    // An empty string is ignored by setPrimaryText, so an empty resource keeps the previous text.
    setPrimaryText(resources.getString(buttonState.textRes))
    setIcon(0)
    setValue("")
    binding.primaryText.gravity = Gravity.CENTER
    binding.primaryText.isAllCaps = true
  }

  // Runs the block on the array and always recycles it afterwards
  private inline fun TypedArray.transaction(block: TypedArray.() -> Unit) {
    try {
      block()
    } finally {
      recycle()
    }
  }

  private fun bindFormattedPrice(formattedState: FormattedState) {
    // An empty discount picks the format that takes only the amount and strike price; otherwise
    // the discount is also passed, as the second argument.
    if (formattedState.discount.isEmpty()) doBindFormattedPrice(formattedState)
    else doBindFormattedPriceWithoutDiscount(formattedState)
  }

  private fun doBindFormattedPrice(formattedState: FormattedState) {
    var text = resources.getString(
        formattedState.formatRes,
        formattedState.amount,
        formattedState.strikePrice)

    setPrimaryText(text)
    setTextColor(Colors.textPrimary)
    setIcon(0)
    setValue("")

    binding.primaryText.gravity = Gravity.CENTER
  }

  private fun doBindFormattedPriceWithoutDiscount(formattedState: FormattedState) {
    var text = SpannableString(resources.getString(
      formattedState.formatRes,
      formattedState.amount,
      formattedState.discount,
      formattedState.strikePrice))

    // The formatted text must contain strikePrice, because all four spans cover its first
    // occurrence. For example, "$4.99 -20% $6.24" with strike "$6.24" gives the range 11 to 16.
    val startIndex = text.indexOf(formattedState.strikePrice, startIndex = 0, ignoreCase = false)
    val endIndex = startIndex + formattedState.strikePrice.length

    text.setSpan(
      StrikethroughSpan(),
      startIndex,
      endIndex,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.setSpan(StyleSpan(Typeface.ITALIC), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.setSpan(
      ForegroundColorSpan(ContextCompat.getColor(context, Colors.discount)),
      startIndex,
      endIndex,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Shrinks the struck price to 75% of the surrounding text size.
    text.setSpan(RelativeSizeSpan(.75F), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    setPrimaryTextSpannable(text)
    setTextColor(Colors.textPrimary)
    setIcon(0)
    setValue("")

    binding.primaryText.gravity = Gravity.CENTER
  }

  // A value of 1 means no background was set
  private fun setButtonBackground(value: Int) =
    binding.container.takeIf { value != 1 }?.setBackgroundResource(value)

  /**
   * Uses the same sentinel 1 that getBackgroundTintRes returns when the attribute is missing.
   */
  private fun setBackgroundTint(value: Int) {
    binding.container.takeIf { value != 1 }?.backgroundTintList =
      ContextCompat.getColorStateList(context, value)
  }

  private fun setIcon(value: Int) {
    // A resource id of 0 hides the icon; any other id shows it and loads that drawable.
    when (value) {
      0 -> if (binding.icon.visibility != View.GONE) binding.icon.visibility = View.GONE
      else -> {
        if (binding.icon.visibility != View.VISIBLE) binding.icon.visibility = View.VISIBLE
        binding.icon.setImageResource(value)
      }
    }
  }

  private fun setPrimaryText(value: String) {
    binding.primaryText.takeIf { value.isNotEmpty() }?.text = value
  }

  private fun setPrimaryTextSpannable(value: SpannableString) {
    binding.primaryText.takeIf { value.isNotEmpty() }?.setText(value, TextView.BufferType.SPANNABLE)
  }

  private fun setPrimaryText(value: Int) {
    // The Strings.noText id hides the text view; any other string id is loaded and shown.
    when (value) {
      Strings.noText -> if (binding.primaryText.visibility != View.GONE) binding.primaryText.visibility = View.GONE
      else -> {
        setPrimaryText(binding.root.resources.getString(value))

        if (binding.primaryText.visibility != View.VISIBLE) binding.primaryText.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Takes a color resource id, not a color int, and applies it to both the primary text and the
   * amount.
   */
  private fun setTextColor(value: Int) {
    binding.primaryText.setTextColor(ContextCompat.getColor(binding.root.context, value))
    binding.amount.setTextColor(ContextCompat.getColor(binding.root.context, value))
  }

  private fun setValue(value: String) {
    // Blank values, whitespace included, hide the amount view instead of showing empty text.
    if (value.isNotBlank()) {
      if (binding.amount.visibility != View.VISIBLE) binding.amount.visibility = View.VISIBLE

      binding.amount.text = value
    } else if (binding.amount.visibility != View.GONE) {
      binding.amount.visibility = View.GONE
    }
  }

  init {
    // Lets the container animate the visibility changes made by the setters.
    layoutTransition = LayoutTransition()

    // Without attrs the child views keep the defaults from the inflated layout.
    if (attrs != null) {
      // transaction recycles the TypedArray even if a setter throws. Missing attributes fall back
      // to no icon (0), textPrimary, and 1 for background and tint, which skips them.
      context.obtainStyledAttributes2(attrs, defStyleAttr).transaction {
        setIcon(context.getCurrencyIconRes(this))
        setPrimaryText(context.getPrimaryTextValue(this).orEmpty())
        setValue(context.getPriceValue(this).orEmpty())
        setTextColor(context.getTextColorRes(this))
        setButtonBackground(context.getButtonBackgroundRes(this))
        setBackgroundTint(context.getBackgroundTintRes(this))
      }
    }
  }

  @SuppressLint("ResourceType")
  private fun Context.getCurrencyIconRes(styles: TypedArray) = styles
    .getResourceId(R.styleable.PurchaseButton_currencyIcon, 0)

  /**
   * Defaults come from defStyleAttr only, since no default style resource is passed.
   */
  private fun Context.obtainStyledAttributes2(attrs: AttributeSet, defStyle: Int) =
    theme.obtainStyledAttributes(attrs, R.styleable.PurchaseButton, defStyle, 0)
  private fun Context.getPrimaryTextValue(styles: TypedArray) = styles
    .getString(R.styleable.PurchaseButton_primaryText)
  private fun Context.getPriceValue(styles: TypedArray) = styles
    .getString(R.styleable.PurchaseButton_priceValue)
  private fun Context.getTextColorRes(styles: TypedArray) = styles
    .getResourceId(R.styleable.PurchaseButton_textColor, Colors.textPrimary)
  private fun Context.getButtonBackgroundRes(styles: TypedArray) = styles
    .getResourceId(R.styleable.PurchaseButton_buttonBackground, 1)
  private fun Context.getBackgroundTintRes(styles: TypedArray) = styles
    .getResourceId(R.styleable.PurchaseButton_backgroundTint, 1)
}
