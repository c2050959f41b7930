/*
 * Shows an image in a card that inflates its layout into itself and takes its elevation and corner
 * radius from resources and its foreground from the theme. The binding is created once, and only
 * the reference to it is dropped and restored as the view leaves and rejoins a window.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.rensazo.recolor.R.attr as Attrs
import com.rensazo.recolor.R.dimen as Dimens
import unnamed.ImageCardBinding
import com.rensazo.recolor.app.util.view.getAttribute

class ImageCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = Attrs.imageCardViewStyle
) : CardView(context, attrs, defStyleAttr) {
  /**
   * Released on detach and restored on attach; reading binding or image while detached throws.
   */
  private val inflatedBinding: ImageCardBinding = ImageCardBinding.inflate(LayoutInflater.from(context), this, true)
  private var _binding: ImageCardBinding? = inflatedBinding
  val binding get() = _binding!!
  val image get() = binding.image

  init {
    elevation = resources.getDimension(Dimens.imageCardElevation)
    radius = resources.getDimension(Dimens.imageCardRadius)
    // The theme attribute gives a drawable resource, so the card shows the platform's
    // pressed-state feedback above its content.
    foreground = ContextCompat.getDrawable(context, getAttribute(android.R.attr.selectableItemBackground))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    _binding = inflatedBinding
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    _binding = null
  }
}
