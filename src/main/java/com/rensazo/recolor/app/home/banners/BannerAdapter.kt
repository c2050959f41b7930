package com.rensazo.recolor.app.home.banners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.util.coroutines.emitTo
import kotlinx.coroutines.flow.map
import unnamed.BannerOldBinding
import unnamed.BaseViewHolder
import unnamed.BindingResult
import unnamed.ItemListAdapter
import unnamed.RecyclerViewPreloader
import unnamed.ViewPreloadSizeProvider
import unnamed.clicks
import unnamed.glideRequest
import unnamed.mainScope
import unnamed.requestManagerFor

class BannerAdapter(private val looping: Boolean = false, items: List<Banner> = emptyList()) :
    ItemListAdapter<Banner>(items) {

  val realItemCount: Int
    get() = items.size

  /**
   * Wrapping keeps every copy of a banner on the same id.
   */
  override fun getItemId(position: Int): Long = super.getItemId(position % realItemCount)

  // Virtually endless so the banners can be scrolled in a loop
  override fun getItemCount(): Int = if (realItemCount == 0) 0 else Int.MAX_VALUE

  override fun bindHolder(holder: BaseViewHolder, position: Int) =
      bindItem(holder as BannerViewHolder, position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
      BannerViewHolder(
          BannerOldBinding.inflate(LayoutInflater.from(parent.context), parent, false), looping)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
      bindItem(holder as BannerViewHolder, position)

  fun bindItem(holder: BannerViewHolder, position: Int) {
    // The virtual position wraps onto a real index. realItemCount is non-zero here because
    // getItemCount returns 0 when the list is empty.
    val item = items[position % realItemCount]
    holder.bindBanner(item)
    // Each bind starts a new click flow that emits this position's banner.
    holder.itemView.clicks().map { item }.emitTo(mainScope(), events)
  }

  // Middle of the virtual range, aligned so that it shows the first real item
  val initialPosition: Int
    get() {
      val midPoint = itemCount / 2
      // Example with 5 items: midPoint = 2147483647 / 2 = 1073741823, which rounds down to
      // 1073741820, a multiple of 5 and so index 0. When the list is empty, itemCount and midPoint
      // are 0, so the division is never reached.
      return if (midPoint == 0) 0 else midPoint / realItemCount * realItemCount
    }

  fun preloader(view: View): RecyclerViewPreloader<Banner> =
      RecyclerViewPreloader<Banner>(
          Glide.with(view),
          BannerPreloadProvider(view, ::items),
          ViewPreloadSizeProvider(),
          3)

  class BannerViewHolder(private val viewBinding: BindingResult, private val looping: Boolean) :
      BaseViewHolder(viewBinding) {
    override fun bind(item: Any?) = bindBanner(item as Banner)

    fun bindBanner(item: Banner) {
      with(viewBinding as BannerOldBinding) {

        if (looping) {
          // In looping mode, images load at 0.4 of the target size.
          root.requestManagerFor()?.glideRequest(item)?.sizeMultiplier(0.4f)?.into(image)
        } else {
          root.requestManagerFor()?.glideRequest(item)?.into(image)
        }
      }
    }
  }
}
