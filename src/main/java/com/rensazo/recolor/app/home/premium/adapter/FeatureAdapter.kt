/*
 * Shows premium Feature items in a RecyclerView. Each row is inflated from item_feature_view as a
 * PremiumFeatureView, and its holder passes the bound Feature to that view's render method.
 */
package com.rensazo.recolor.app.home.premium.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.custom.premiumFeature.PremiumFeatureView
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter
import com.rensazo.recolor.domain.premium.Feature

class FeatureAdapter(items: List<Feature> = emptyList()) : RegularBaseAdapter<Feature, FeatureAdapter.ViewHolder>(items) {

    class ViewHolder(override val containerView: PremiumFeatureView) : BaseViewHolder<Feature>(containerView) {
        override fun bind(item: Feature) {
            containerView.render(item)
        }
    }

    /**
     * The root of item_feature_view must be a PremiumFeatureView, or the cast throws
     * ClassCastException. attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_feature_view, parent, false) as PremiumFeatureView
        )
    }
}
