/*
 * Shows Banner items in a RecyclerView, optionally as an endless loop. Whenever items exist, the
 * adapter reports Int.MAX_VALUE positions and maps each one back to a real item with position %
 * realItemCount, for both ids and binding. Binding loads the banner image with Glide and sends the
 * bound Banner into events on every click. preloader() lets Glide fetch upcoming images ahead of
 * scrolling.
 */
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
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingViewHolder as BaseViewHolder
import androidx.viewbinding.ViewBinding as BindingResult
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter as ItemListAdapter
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.rensazo.recolor.app.util.view.coroutines.clicks
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.app.util.view.glide.glide as requestManagerFor

class BannerAdapter(private val looping: Boolean = false, items: List<Banner> = emptyList()) :
    ItemListAdapter<Banner, BannerAdapter.BannerViewHolder>(items) {

  val realItemCount: Int
    get() = items.size

  /**
   * This only runs while items is non-empty, because getItemCount returns 0 otherwise and the
   * modulo never sees a zero divisor.
   */
  override fun getItemId(position: Int): Long = super.getItemId(position % realItemCount)

  // Virtually endless so the banners can be scrolled in a loop
  override fun getItemCount(): Int = if (realItemCount == 0) 0 else Int.MAX_VALUE

  override fun bindHolder(holder: BannerViewHolder, position: Int) =
      bindItem(holder as BannerViewHolder, position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
      BannerViewHolder(
          BannerOldBinding.inflate(LayoutInflater.from(parent.context), parent, false), looping)

  override fun onBindViewHolder(holder: BannerViewHolder, position: Int) =
      bindItem(holder as BannerViewHolder, position)

  fun bindItem(holder: BannerViewHolder, position: Int) {
    // With 3 banners, virtual position 7 shows items[1].
    val item = items[position % realItemCount]
    holder.bindBanner(item)
    // Each bind collects this view's clicks on the main dispatcher and emits the item bound here.
    holder.itemView.clicks().map { item }.emitTo(Dispatchers.Main, events)
  }

  // Middle of the virtual range, aligned so that it shows the first real item
  val initialPosition: Int
    get() {
      val midPoint = itemCount / 2
      // With 4 banners, midPoint is 1073741823, which rounds down to 1073741820; that is a
      // multiple of 4, so it shows items[0]. The midPoint check returns 0 for an empty list.
      return if (midPoint == 0) 0 else midPoint / realItemCount * realItemCount
    }

  /**
   * Glide prefetches images for up to 3 items ahead. The items property is passed as a reference,
   * so later list changes are seen.
   */
  fun preloader(view: View): RecyclerViewPreloader<Banner> =
      RecyclerViewPreloader<Banner>(
          Glide.with(view),
          BannerPreloadModelProvider(view, ::items),
          ViewPreloadSizeProvider(),
          3)

  class BannerViewHolder(private val viewBinding: BindingResult, private val looping: Boolean) :
      BaseViewHolder<Banner>(viewBinding) {
    override fun bind(item: Banner) = bindBanner(item)

    fun bindBanner(item: Banner) {
      with(viewBinding as BannerOldBinding) {

        // Looping banners load at 0.4 of the target size. The null-safe calls skip loading when
        // root yields no request manager.
        if (looping) {
          root.requestManagerFor()?.loadBanner(item)?.sizeMultiplier(0.4f)?.into(image)
        } else {
          root.requestManagerFor()?.loadBanner(item)?.into(image)
        }
      }
    }
  }
}
