/*
 * Binds image cards in a recycler list. Each item becomes an ImageItem through metaOf, and its
 * status chooses between a count-down card and a normal image card. A count-down with time left
 * gets a Chronometer that counts to countDownEnd. Any other status loads the image through Glide
 * and then sets the premium and image badges. Holders are reused, so every branch sets each view's
 * visibility, filter or foreground explicitly rather than relying on earlier state.
 */
package com.rensazo.recolor.app.util.view.images

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.rensazo.recolor.app.home.categories.ImageConstraint
import com.rensazo.recolor.app.util.view.glide.ProgressBarRequestListener
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvBinder
import unnamed.BindingResult
import unnamed.DiskCachePolicy
import unnamed.GlideRequestOptions
import unnamed.ImageCardBinding
import unnamed.ImageDrawables
import unnamed.ImageItem
import unnamed.ItemIdSource
import com.rensazo.recolor.R.string as ResourceIdTableC
import unnamed.RvDecoration
import unnamed.RvViewHolder
import unnamed.applyInversion
import unnamed.bindCard
import unnamed.createViewBinder
import unnamed.findRequestManager

class ImageBinder(
    private val imageConstraint: ImageConstraint = ImageConstraint.WIDTH,
    itemIdOf: (Any) -> Long,
    private val metaOf: (Any) -> ImageItem,
    vararg decorations: RvDecoration
) : RvBinder(Unit::class, ItemIdAdapter(itemIdOf), *decorations) {
    /**
     * Both id queries use the same supplied function, so getId never returns null here.
     */
    class ItemIdAdapter(private val itemIdOf: (Any) -> Long) : ItemIdSource {
        override fun getItemId(item: Any): Long = itemIdOf(item)

        override fun getId(item: Any): Long? = itemIdOf(item)
    }

    class ViewHolder(
        private val viewBinding: BindingResult,
        private val metaOf: (Any) -> ImageItem,
        private val imageCardBinding: ImageCardBinding
    ) : RvViewHolder(viewBinding) {

        override fun bind(item: Any) {
            imageCardBinding.run {
                // The values are destructured by position, so this order must match the component
                // order of ImageItem.
                val (path, isUnlocked, status, hasLocalColored, hasBadge, countDownEnd, thumbnailInversion) = metaOf(
                    item
                )
                // Example: a countDownEnd 90 000 ms ahead gives millis 90 000 and starts the
                // timer. An end that has already passed gives zero or less, so takeIf yields null
                // and the run block hides the timer texts and shows the progress bar.
                when (status) {
                    ImageStatus.COUNT_DOWN -> {
                        (countDownEnd - System.currentTimeMillis())
                            .takeIf { it > 0 }
                            ?.let { millis ->
                                if (imageProgressBar.visibility != View.GONE) imageProgressBar.visibility = View.GONE
                                if (countDownTimerText.visibility != View.VISIBLE) countDownTimerText.visibility = View.VISIBLE
                                if (nextDailyInText.visibility != View.VISIBLE) nextDailyInText.visibility = View.VISIBLE
                                if (imageBadge.visibility != View.GONE) imageBadge.visibility = View.GONE
                                if (premiumBadge.visibility != View.GONE) premiumBadge.visibility = View.GONE
                                nextDailyInText.text = root.resources.getString(ResourceIdTableC.nextDailyInText)
                                startCountDown(millis)
                            }
                            ?: run {
                                if (nextDailyInText.visibility != View.GONE) nextDailyInText.visibility = View.GONE
                                if (countDownTimerText.visibility != View.GONE) countDownTimerText.visibility = View.GONE
                                if (imageProgressBar.visibility != View.VISIBLE) imageProgressBar.visibility = View.VISIBLE
                            }
                    }

                    else -> {
                        // This branch clears any timer views and foreground left by a reused
                        // holder. It then loads the image and lets the two badge methods set the
                        // final badge visibility.
                        if (countDownTimerText.visibility != View.GONE) countDownTimerText.visibility = View.GONE
                        if (nextDailyInText.visibility != View.GONE) nextDailyInText.visibility = View.GONE
                        if (imageBadge.visibility != View.VISIBLE) imageBadge.visibility = View.VISIBLE
                        if (premiumBadge.visibility != View.VISIBLE) premiumBadge.visibility = View.VISIBLE
                        image.foreground = null
                        bindImage(path, hasLocalColored, thumbnailInversion)
                        updatePremiumBadge(status, isUnlocked)
                        updateImageBadge(status, hasBadge)
                    }
                }
            }
        }

        private fun updatePremiumBadge(status: ImageStatus, isUnlocked: Boolean) = imageCardBinding.run {
            // The badge is shown when the item is unlocked or uses an ads status, and its
            // background sets the two ads statuses apart from all others.
            when {
                isUnlocked ||
                        status == ImageStatus.DAILY_ADS ||
                        status == ImageStatus.ADS_LOCKED -> {
                    if (premiumBadge.visibility != View.VISIBLE) premiumBadge.visibility = View.VISIBLE
                }

                else -> {
                    if (premiumBadge.visibility != View.GONE) premiumBadge.visibility = View.GONE
                }
            }
            premiumBadge.setBackgroundResource(
                when (status) {
                    ImageStatus.ADS_LOCKED,
                    ImageStatus.DAILY_ADS -> ImageDrawables.adsLockedPremiumBackground

                    else -> ImageDrawables.premiumBackground
                }
            )
        }

        private fun bindImage(
            path: String,
            hasLocalColored: Boolean,
            thumbnailInversion: Boolean
        ) = imageCardBinding.run {
            // If no request manager is found, the safe calls skip the whole chain and nothing is
            // loaded.
            root.findRequestManager()?.load(path)?.B0(
                ProgressBarRequestListener(imageProgressBar) {
                    // This runs after the load succeeds or fails. Inversion applies only to
                    // thumbnails without a local colored copy, and the null check keeps an
                    // existing filter from being applied twice. The else branch clears any filter
                    // a reused view still carries.
                    if (!hasLocalColored && thumbnailInversion) {
                        if (image.colorFilter == null) image.applyInversion()
                    } else {
                        image.clearColorFilter()
                    }
                }
            )?.apply(
                GlideRequestOptions().cloneOptions()
                    .skipMemoryCache(hasLocalColored)
                    .diskCacheStrategy(
                        when {
                            // With a local colored copy, neither the memory cache (skipped above)
                            // nor the disk cache is used, so each bind reads the path again; other
                            // images cache everything.
                            hasLocalColored -> DiskCachePolicy.NONE
                            else -> DiskCachePolicy.ALL
                        }
                    )
            )?.into(image)
        }

        private fun updateImageBadge(status: ImageStatus, hasBadge: Boolean) = imageCardBinding.run {
            when {
                // The badge is hidden only for NO_BADGE with no badge requested.
                status == ImageStatus.NO_BADGE && !hasBadge -> {
                    if (imageBadge.visibility != View.GONE) imageBadge.visibility = View.GONE
                }

                else -> {
                    if (imageBadge.visibility != View.VISIBLE) imageBadge.visibility = View.VISIBLE
                }
            }

            // Badge text and background depend on the status, then on whether a badge is requested
            val (text, background) = when {
                status == ImageStatus.DAILY_ADS ||
                        status == ImageStatus.NEW ->
                    root.resources.getString(ResourceIdTableC.newBadgeText) to ImageDrawables.adsBadgeBackground

                status == ImageStatus.FREE ->
                    root.resources.getString(ResourceIdTableC.freeBadgeText) to ImageDrawables.freeBadgeBackground

                // This is reached only by statuses other than NEW, DAILY_ADS and FREE. For
                // example, NO_BADGE with hasBadge true gets the locked text, and with hasBadge
                // false it falls to the empty pair.
                hasBadge ->
                    root.resources.getString(ResourceIdTableC.lockedBadgeText) to ImageDrawables.lockedBadgeBackground

                else -> "" to 0
            }

            // A resource id of 0 removes the background, so the else pair leaves the badge with no
            // background and no text.
            imageBadge.setBackgroundResource(background)
            imageBadge.text = text
        }

        private fun startCountDown(millis: Long) = imageCardBinding.run {
            image.setPadding(0, 0, 0, 0)
            root.findRequestManager()?.l()?.D0(ImageDrawables.imagePlaceholder)?.into(image)
            countDownTimerText.apply {
                // Stop and start are posted, so they run later on the view's queue in that order,
                // after base and isCountDown are set. A timer still running from a reused holder
                // is therefore stopped before the new count begins.
                post { countDownTimerText.stop() }
                base = SystemClock.elapsedRealtime() + millis
                isCountDown = true
                post { countDownTimerText.start() }
            }
            // Setting the listener replaces the previous one, so only the latest bound item's
            // count-down drives this view.
            countDownTimerText.setOnChronometerTickListener { chronometer ->
                // Less than a second left: stop the timer and hide the countdown views
                if (chronometer.base - SystemClock.elapsedRealtime() < 1000L) {
                    countDownTimerText.apply {
                        setOnChronometerTickListener(null)
                        stop()
                        visibility = View.GONE
                    }
                    nextDailyInText.visibility = View.GONE
                    image.foreground = null
                }
            }
        }
    }

    /**
     * The view binding is built from the constraint, and the card binding is taken from it for the
     * same constraint. Both are passed to the holder together with metaOf.
     */
    override fun createViewHolder(parent: ViewGroup): ViewHolder = imageConstraint.createViewBinder(
        parent
    ).let { ViewHolder(it, metaOf, it.bindCard(imageConstraint)) }
}
