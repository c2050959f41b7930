/*
 * A LinearLayout that shows one premium feature row. It inflates its own layout when constructed.
 * render copies a Feature's text into the description and picks an icon from the feature's type.
 */
package com.rensazo.recolor.app.util.view.custom.premiumFeature

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.glide.glide
import com.rensazo.recolor.domain.premium.Feature
import com.rensazo.recolor.domain.premium.FeatureType
import com.rensazo.recolor.domain.premium.Included
import kotlinx.android.synthetic.main.view_feature_premium.view.*

class PremiumFeatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // attachToRoot is true, so the inflated views become direct children of this view and
    // featureDescription and featureIcon resolve inside it.
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_feature_premium, this, true)
    }

    fun render(feature: Feature) {
        featureDescription.text = feature.text

        loadFeatureTypeIcon(feature.type)
    }

    private fun loadFeatureTypeIcon(type: FeatureType) {
        when (type) {
            // If glide() returns null, the chain is skipped and featureIcon keeps whatever it
            // showed before.
            Included -> glide()?.load(R.drawable.ic_check)?.into(featureIcon)
        }
    }
}
