/*
 * Inflates a banner list into a ConstraintLayout, makes the list snap one page at a time, and
 * installs a BannerAdapter together with the Glide preloader that adapter supplies. Subclasses
 * hear about adapter changes through onBannerAdapterSet and can send banners into the conflated
 * channel handed out by bannerFocus. lastPosition is kept across save and restore in a Bundle and
 * decides where scrolling starts.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.PagerSnapHelper
import android.util.AttributeSet
import android.view.LayoutInflater

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.rensazo.recolor.R
import com.rensazo.recolor.app.home.banners.BannerAdapter
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.util.bundles.bundleOf

import kotlinx.android.synthetic.main.banner_carousel.view.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

open class BannerCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr)
{
    init {
        LayoutInflater.from(context).inflate(R.layout.banner_carousel, this, true)

        // PagerSnapHelper throws if the list already has a fling listener, so it is attached only
        // when none is set.
        bannerList.takeIf { it.onFlingListener == null }?.let { PagerSnapHelper().attachToRecyclerView(it) }
    }

    private var preloader: RecyclerViewPreloader<Banner>? = null

    protected var bannerFocusChannel: SendChannel<Banner>? = null
        private set

    protected var lastPosition: Int = -1

    var bannerAdapter: BannerAdapter? = null
        set(value) {
            field = value
            bannerList.adapter = value

            setPreloader(value?.preloader(bannerList))

            onBannerAdapterSet(value)
        }

    /**
     * The old preloader's scroll listener is removed before the new one is added, so swapping
     * adapters never leaves two preloaders listening; null just clears it.
     */
    private fun setPreloader(value: RecyclerViewPreloader<Banner>?) {
        preloader?.let { bannerList.removeOnScrollListener(it) }
        value?.let { bannerList.addOnScrollListener(it) }
        preloader = value
    }

    protected open fun onBannerAdapterSet(adapter: BannerAdapter?) {}

    fun bannerFocus(): ReceiveChannel<Banner> = Channel<Banner>(Channel.CONFLATED).apply { bannerFocusChannel = this }

    override fun onSaveInstanceState(): Parcelable = bundleOf(SUPER_STATE_KEY to super.onSaveInstanceState(),
                                                              LAST_POSITION_KEY to lastPosition)
                                                         as Parcelable

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let {
            lastPosition = it.getInt(LAST_POSITION_KEY)
            super.onRestoreInstanceState(it.getParcelable(SUPER_STATE_KEY))
        }
    }

    /**
     * Resumes one past the saved position, e.g. lastPosition 4 gives 5; the -1 default or any
     * other negative value falls back to initialPosition().
     */
    protected fun BannerAdapter.initialScrollingPosition(): Int = lastPosition
        .takeIf { it >= 0 }
        ?.plus(1)
        ?: initialPosition()
}
