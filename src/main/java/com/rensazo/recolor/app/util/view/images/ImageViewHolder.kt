/*
 * Binds one item to an image card: loads its picture through loadImage, shows the premium badge
 * when locked and the new badge only for NEW status.
 */
package com.rensazo.recolor.app.util.view.images

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder

class ImageViewHolder<T>(
  containerView: View,
  private val metaOf: (T) -> ImageMeta
) : BaseViewHolder<T>(containerView)
{
  override fun bind(item: T)
  {
    Glide.with(itemView)
      .loadImage(item, containerView.findViewById(R.id.imageProgressBar), metaOf)
      .into(containerView.findViewById<ImageView>(R.id.image))
    // Both badges are set on every bind, with GONE as the else case, so a recycled card does not
    // keep an earlier item's badge.
    metaOf(item).run {
      containerView.findViewById<ImageView>(R.id.premiumBadge).visibility =if (isLocked) View.VISIBLE else View.GONE
      containerView.findViewById<TextView>(R.id.newBadge).visibility =     if (status == ImageStatus.NEW) View.VISIBLE else View.GONE
    }
  }
}
