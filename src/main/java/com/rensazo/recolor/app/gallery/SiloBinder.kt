/*
 * Shows fixed silos in a RecyclerView from the gallery_silo_item layout. The extension builds a
 * binder that puts a horizontal offset before any caller decorations. SiloIds gives the adapter
 * its diff and stable ids. The view holder then fills each row's image, title and tint.
 */
package com.rensazo.recolor.app.gallery

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.SafeLayoutContainer
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.XmlRvBinder
import kotlinx.android.synthetic.main.gallery_silo_item.view.siloImage
import kotlinx.android.synthetic.main.gallery_silo_item.view.siloTitle
import com.rensazo.recolor.app.util.view.recyclerview.OffsetDecoration
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration

/**
 * The dimension is read in pixels and truncated by toInt, so 12.7px becomes 12. The offset comes
 * first, ahead of any caller decorations.
 */
fun SafeLayoutContainer.decoratedSiloBinder(vararg decorations: BaseItemDecoration): SiloBinder =
  SiloBinder(
    OffsetDecoration(
      horizontalOffset = containerView.resources.getDimension(R.dimen.gallerySiloImageListOffset)
        .toInt()
    ),
    *decorations
  )

/**
 * The gallery's silo cards: the silo's image on its background colour, its title below.
 */
class SiloBinder(vararg decorations: BaseItemDecoration) :
  XmlRvBinder<FixedSilo, Int, Unit, SiloBinder.SiloViewHolder>(Unit::class, SiloIds, ::SiloViewHolder, R.layout.gallery_silo_item, *decorations) {

  // Both ids come from the title string resource, so two silos sharing a title would share an id.
  private object SiloIds : DiffComparator<FixedSilo, Int, Unit> {
    override fun getId(item: FixedSilo) = item.name
    /**
     * Widens the same Int resource id to Long for stable adapter ids.
     */
    override fun getLongId(item: FixedSilo) = item.name.toLong()
  }

  class SiloViewHolder(view: View) : BaseViewHolder<FixedSilo>(view) {
    override fun bind(item: FixedSilo) {
      // Glide ties the load to itemView's lifecycle and can cancel it when the view is recycled.
      Glide.with(itemView).load(item.image).into(containerView.siloImage)
      containerView.siloTitle.text = containerView.resources.getString(item.name)
      // Resolves the colour resource against the view's context and applies it as the image
      // background tint.
      containerView.siloImage.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(containerView.context, item.background))
    }
  }
}
