/*
 * Shows FixedSilo cards, each inflated from gallery_silo_item with a Glide-loaded image, a title
 * from a string resource and a background tinted from a color resource. DiffBaseAdapter handles
 * list diffing, and each bind also wires a tap that emits the silo into itemClicks.
 */
package com.rensazo.recolor.app.gallery

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import kotlinx.android.synthetic.main.gallery_silo_item.view.*

class SiloAdapter(
    items: List<FixedSilo> = emptyList()
) : DiffBaseAdapter<FixedSilo, SiloAdapter.ViewHolder>(items) {

    // attachToRoot is false so the RecyclerView adds the view itself; parent only supplies layout
    // params.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gallery_silo_item, parent, false))

    class ViewHolder(containerView: View) : BaseViewHolder<FixedSilo>(containerView) {
        override fun bind(item: FixedSilo) {
            Glide.with(itemView).load(item.image).into(containerView.siloImage)
            // item.name is a string resource id, resolved against the view's resources on each
            // bind.
            containerView.siloTitle.text = containerView.resources.getString(item.name)
            containerView.siloImage.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(containerView.context, item.background)
            )
        }
    }

    // Items match only when fully equal, so a change to any field is treated as a removal plus an
    // insertion rather than an in-place update.
    override fun areItemsTheSame(oldItem: FixedSilo, newItem: FixedSilo) = oldItem == newItem

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.bindActions(item)
    }

    /** A tap on the card reports its silo. */
    override fun ViewHolder.bindActions(item: FixedSilo) {
        itemView.setOnClickListener { itemClicks.tryEmit(item) }
    }

}
