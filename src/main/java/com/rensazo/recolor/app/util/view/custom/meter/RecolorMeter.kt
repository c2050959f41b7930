/*
 * Base meter view that inflates the shared meter layout into itself and applies the optional
 * background and text color from XML attributes or the given style. Subclasses reuse the inflated
 * icon, indicator and text views by id. The view is made focusable and clickable, animates child
 * layout changes, and on every attach resets its padding to the meter dimension.
 */
package com.rensazo.recolor.app.util.view.custom.meter

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensazo.recolor.R

private const val DEFAULT_BACKGROUND_COLOR = R.drawable.meter_background
@ColorInt private const val DEFAULT_TEXT_COLOR = 0

open class RecolorMeter
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
  // Shows the indicator as VISIBLE or removes it from layout as GONE; visibility is only written
  // when it actually changes.
  var isIndicatorShown: Boolean = false
    set(value) {
      findViewById<ImageView>(R.id.meterActionIndicator).run {
        if (value) {
          if (visibility != View.VISIBLE) visibility = View.VISIBLE
        } else {
          if (visibility != View.GONE) visibility = View.GONE
        }
      }
      field = value
    }

  init {
    LayoutInflater.from(context).inflate(R.layout.recolor_meter, this, true)
    // Attributes are read only when the view comes from XML; code-built meters keep the layout's
    // defaults.
    attrs?.let {
      values(it, context, defStyleAttr)?.apply {
        try {
          super.setBackgroundResource(getBackgroundColor(this))

          getTextColor(this).run {
            // A resolved color of 0 (transparent black) counts as unset, so the layout's own text
            // color is kept.
            if (this != DEFAULT_TEXT_COLOR) findViewById<TextView>(R.id.meterText).setTextColor(this)
          }
        } finally {
          // Recycling in finally returns the TypedArray even if reading a value throws.
          recycle()
        }
      }
    }

    layoutTransition = LayoutTransition()

    isFocusable = true
    isClickable = true
  }

  // Final so subclasses cannot change how the background is set; init calls super directly.
  final override fun setBackgroundResource(@DrawableRes resid: Int) = super.setBackgroundResource(resid)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Padding from the meter dimension overrides any XML padding on each attach; reassigning
    // layoutParams requests a new layout pass.
    layoutParams.let {
      resources.getDimension(R.dimen.meterPadding)
          .toInt()
          .also { paddingValue -> setPadding(paddingValue, paddingValue, paddingValue, paddingValue) }
      layoutParams = it
    }
  }

  private fun values(attrs: AttributeSet, context: Context, defStyleAttr: Int) =
      context.theme.obtainStyledAttributes(attrs, R.styleable.RecolorMeter, defStyleAttr, 0)

  // Index 0 is the first attribute in the RecolorMeter styleable; when missing, meter_background
  // is used.
  private fun getBackgroundColor(with: TypedArray) =
      with.getResourceId(0, DEFAULT_BACKGROUND_COLOR)

  @ColorInt private fun getTextColor(with: TypedArray) =
      with.getColor(1, DEFAULT_TEXT_COLOR)
}
