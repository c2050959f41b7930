/*
 * Shows a countdown to the next gift in the shared meter layout, with the fast-forward indicator
 * and gift icon. startTimer and showCollectText both cancel the held timer first, so only the most
 * recently started countdown can keep writing into the meter text.
 */
package com.rensazo.recolor.app.util.view.custom.meter

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.rensazo.recolor.R

class RecolorGiftsMeter
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecolorMeter(
    context, attrs, defStyleAttr
) {
  // Holds the latest countdown so it can be cancelled; null until startTimer runs.
  private var timer: CountDownTimer? = null

  init {
    findViewById<ImageView>(R.id.meterActionIndicator)
        .setImageResource(R.drawable.ic_fast_forward)

    findViewById<ImageView>(R.id.meterIcon)
        .setImageResource(R.drawable.ic_gift)
  }

  fun startTimer(nextGiftTimeMillis: Long, onDone: () -> Unit) {
      // cancel() returns Unit, so the also block runs whether or not a timer existed; each tick
      // passes the formatted remaining time straight to the meter text's setText.
      timer?.cancel().also {
        timer = context.giftTimer(nextGiftTimeMillis, onDone,
                                  findViewById<TextView>(R.id.meterText)::setText).start()
      }
  }

  fun showCollectText() {
      // Cancelling first stops later ticks from overwriting the collect label.
      timer?.cancel().also {
        findViewById<TextView>(R.id.meterText).text = resources.getString(R.string.giftsCollectButton)
      }
  }
}
