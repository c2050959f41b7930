/*
 * Shows a credit balance in the shared meter layout, with the add-credits indicator and credits
 * icon set once when the view is built.
 */
package com.rensazo.recolor.app.util.view.custom.meter

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.rensazo.recolor.R

class RecolorCreditsMeter
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecolorMeter(
    context, attrs, defStyleAttr
) {
  init {
    findViewById<ImageView>(R.id.meterActionIndicator)
        .setImageResource(R.drawable.ic_add_credits)

    findViewById<ImageView>(R.id.meterIcon)
        .setImageResource(R.drawable.ic_credits)
  }

  // Writes the balance as plain decimal text into the meter text, replacing whatever was shown
  // there before.
  fun updateBalance(balance: Long) =
      findViewById<TextView>(R.id.meterText).run {
        text = balance.toString()
      }
}
