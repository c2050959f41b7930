/*
 * Builds the premium feature list from string resources. getFeatureRepo defers creating a
 * FeatureRepoImpl until a Context is supplied through the Reader. features() then resolves each
 * listed id to its text and marks every entry Included.
 */
package com.rensazo.recolor.app.util.view.custom.premiumFeature

import android.content.Context
import com.rensazo.recolor.R
import com.rensazo.recolor.domain.premium.Feature
import com.rensazo.recolor.domain.premium.FeatureRepo
import com.rensazo.recolor.domain.premium.Included
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * The order of this array is the order features() returns, and each id added here yields one more
 * Included feature.
 */
internal val FEATURE_STRING_IDS = arrayOf(
    R.string.premiumFeaturePictureAmount,
    R.string.premiumFeatureTools,
    R.string.premiumFeatureDailyPictures,
    R.string.premiumFeatureImports,
    R.string.premiumFeatureAds
)

fun getFeatureRepo(): Reader<Context, FeatureRepo> = reading { FeatureRepoImpl(this) }

internal class FeatureRepoImpl(val context: Context): FeatureRepo {
    override fun features(): List<Feature> =
        FEATURE_STRING_IDS.map { Feature(context.getString(it), Included) }
}
