/*
 * Inflates a premium feature layout into this view; bind shows the feature's label as the title
 * and loads a placeholder image into the badge only for badge-type features.
 */
package com.rensazo.recolor.app.util.view.custom.feature

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.FeatureType
import unnamed.FeatureTypes
import unnamed.GlideHelper
import unnamed.Placeholders
import unnamed.PremiumFeature
import unnamed.PremiumFeatureBinding

class PremiumFeatureView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Attaching to this with true makes the inflated views children of this layout.
   */
  private val binding = PremiumFeatureBinding.inflate(LayoutInflater.from(context), this, true)

  private fun loadBadge(type: FeatureType) = when (type) {
    // A null request manager skips the load; other types leave the badge view untouched.
    FeatureTypes.badge -> GlideHelper.requestManagerFor(this)?.load(Placeholders.placeholder)?.into(binding.badge)
    else -> Unit
  }

  fun bind(feature: PremiumFeature) {
    binding.title.text = feature.label
    loadBadge(feature.type)
  }
}
