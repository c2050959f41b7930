package com.rensazo.recolor.app.home.old

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Chronometer
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.R
import com.rensazo.recolor.app.home.banners.BannerAdapter
import com.rensazo.recolor.app.home.premium.FreeTrialSubscription
import com.rensazo.recolor.app.home.premium.OfferBannerActivation
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.getAliveContext
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi30OrLater
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Banner
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.home.old.ViewBanner as BannerItem
import androidx.core.content.ContextCompat
import com.rensazo.recolor.app.presentation.LceError as ErrorId
import unnamed.messageRes
import unnamed.ErrorState
import kotlinx.coroutines.flow.Flow
import unnamed.IntentStore
import unnamed.HomePagerAdapter
import unnamed.Logger
import unnamed.OldHomeBinding
import unnamed.TimeParts
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.presentation.content as contentOf
import com.rensazo.recolor.app.presentation.lceError as errorId
import unnamed.modify
import java.util.Locale

/**
 * Connects the old home screen's views to its intents and renders each OldHomeState onto the
 * banner section, the free-trial stripe, the category pager and an error snackbar. Intents leave
 * through bindEvents, or through stateHolder for timer refreshes and retries.
 */
class OldHomeUi(override val binding: OldHomeBinding, initCat: Boolean) : ArchUi<OldHomeIntent, OldHomeState>() {
    private val bannerAdapter = BannerAdapter(initCat)

    /**
     * Written by the window-insets listener and read by the app-bar offset listener. It stays 0
     * until the first insets arrive.
     */
    private var topInset: Int = 0
    /**
     * Holds the error snackbar currently shown, so that it can be dismissed before a new one
     * replaces it, when the errors clear, and in onDestroy.
     */
    private var snackbar: Snackbar? = null
    /**
     * Keeps the attached offset listener so that setOffsetListener can remove it later.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Posted with the offer's remaining time as its delay, so a Refresh is sent when the countdown
     * ends.
     */
    private val countdownAction = Runnable { sendRefreshAction() }

    // Intents go to the presenter through the open intent channel; null while none is open.
    private val stateHolder get() = openChannel?.let(::IntentStore)

    private fun bindEvents(events: Flow<OldHomeIntent>) = events.route()

    /**
     * The cast throws ClassCastException for anything that is not an OldHomeState.
     */
    fun onNewState(state: Any) {
        render(state as OldHomeState)
    }

    /**
     * Detaches the offset listener, drops any pending countdown refresh and tick handling, and
     * dismisses the snackbar before the base teardown. After this, no Refresh can be sent from the
     * timer.
     */
    override fun onDestroy() {
        setOffsetListener(null)
        binding.freeTrialStripeContent.offerCountDownTimer.apply {
            removeCallbacks(countdownAction)
            onChronometerTickListener = null
        }
        snackbar?.dismiss()
        super.onDestroy()
    }


    private fun sendRefreshAction() {
        // Does nothing when no intent channel is open.
        stateHolder?.dispatch(Refresh)
    }

    /**
     * The format puts an empty string into a %2s slot, which adds two spaces after the label. With
     * days 1, hours 3, mins 5 and secs 9, the text is the label followed by "  1 days, 03:05:09".
     * With days 0, it is the label, two spaces, then "03:05:09".
     */
    private fun formatCountdown(it: Chronometer, base: Long): String {
        val hours = TimeParts.hours(base)
        val mins = TimeParts.minutes(base)
        val secs = TimeParts.seconds(base)
        val days = TimeParts.days(base)

        return if (days > 0) {
           String.format(
                Locale.getDefault(),
                "${it.resources.getString(R.string.header_free_trial_countdown_left)}%2s %d days, %02d:%02d:%02d",
                "",
                days,
                hours % 24,
                mins,
                secs
            )
        } else {
            String.format(
                Locale.getDefault(),
                "${it.resources.getString(R.string.header_free_trial_countdown_left)}%2s%02d:%02d:%02d",
                "",
                hours % 24,
                mins,
                secs
            )
        }
    }

    /**
     * Wires the banner adapter, banner and search intents, the insets listener and the app-bar
     * offset listener. It is called once, from init.
     */
    private fun initContent() {
        binding.apply {
            bannerSection.bannerView.setBannerAdapter(bannerAdapter)

            // Each banner event is cast to Banner, so any other event type throws.
            bindEvents(
                bannerAdapter.eventFlow
                    .map { BannerItem(it as Banner) }
            )

            bindEvents(
                searchButton.clicks()
                    .map {
                        // The search request carries the pager's current items. It carries null
                        // when the pager has no adapter or the adapter is not a HomePagerAdapter.
                        SearchRequest(viewPager.adapter?.let {
                            (it as? HomePagerAdapter)?.currentItems()
                        })
                    }
            )

            // Only records the top system-bar inset, using the typed insets API on API 30 and
            // later. It returns the insets unchanged.
            root.setOnApplyWindowInsetsListener { _, insets ->
                if (isApi30OrLater()) {
                    val bars = insets.getInsets(WindowInsets.Type.systemBars())
                    topInset = bars.top
                } else {
                    @Suppress("DEPRECATION")
                    topInset = insets.systemWindowInsetTop
                }
                insets
            }

            // The top margin is read here, inside the callback, before the margin decision is
            // posted.
            setOffsetListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                val previousMargin = contentLayout.layoutParams.let {
                    (it as ViewGroup.MarginLayoutParams).topMargin
                }
                appBar.post {
                    // AppBarLayout reports offset 0 when fully expanded and negative values while
                    // collapsing. For example, with a totalScrollRange of 300 and an offset of
                    // -300, r is 300, which counts as collapsed.
                    val r = -offset
                    val collapsed = r == layout.totalScrollRange
                    val newTopMargin = if (collapsed) {
                        // appBar is used only as a non-null flag. It marks that the margin must
                        // change, to topInset when collapsed or to 0 when expanded.
                        if (previousMargin != topInset) appBar else null
                    } else {
                        if (previousMargin != 0) appBar else null
                    }
                    // Collapsed: push the content below the status bar; expanded: no margin.
                    // The layout params are only touched when the margin actually changes.
                    newTopMargin?.apply {
                        contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = if (collapsed) topInset else 0
                        }
                    }
                }
            })
        }
    }

    /**
     * Removes the previous listener before adding the new one, so this class keeps at most one
     * attached. Passing null only detaches.
     */
    private fun setOffsetListener(listener: AppBarLayout.OnOffsetChangedListener?) {
        binding.apply {
            offsetListener?.let { appBar.removeOnOffsetChangedListener(it) }
            offsetListener = listener
            listener?.let { appBar.addOnOffsetChangedListener(it) }
        }
    }

    /**
     * Runs after the fields declared above it are initialised. Without a live context, no listener
     * or intent binding is set up.
     */
    init {
        if (binding.getAliveContext() != null) {
            initContent()
        }
    }

    /**
     * Does nothing when timeLeftMillis is 0 or negative. Otherwise it reschedules the Refresh for
     * the moment the time runs out and restarts the chronometer as a countdown.
     */
    private fun renderCountdownTimer(timeLeftMillis: Long) = binding.freeTrialStripeContent.offerCountDownTimer
        .takeIf { timeLeftMillis > 0 }
        ?.run {
            removeCallbacks(countdownAction)
            postDelayed(countdownAction, timeLeftMillis)

            // stop and start are posted, so they run after this method returns, in that order,
            // with the new base already set.
            post { stop() }
            base = SystemClock.elapsedRealtime() + timeLeftMillis
            isCountDown = true
            post { start() }

            setOnChronometerTickListener {
                // Once under one second remains, the listener removes itself, stops the
                // chronometer and hides it. For example, 90,000 ms left shows the formatted
                // remaining time on each tick until the last second.
                if (base - SystemClock.elapsedRealtime() < 1000) {
                    onChronometerTickListener = null
                    stop()
                    visibility = View.GONE
                } else {
                    text = formatCountdown(this, base - SystemClock.elapsedRealtime())
                }
            }
        }

    /**
     * Renders the sections in order: banners, bottom stripe, home pager, then errors.
     */
    override fun render(state: OldHomeState) {
        fun renderBottomSection(state: OldHomeState) {
            // A new click binding is made on each render, and it captures the state passed to this
            // call.
            bindEvents(
                binding.freeTrialStripeContent.freeTrialButton.clicks()
                    .map {
                        val details = state.offerPopupContent
                        PremiumUnlockRequest(
                            if (details == null) {
                                FreeTrialSubscription
                            } else if (details.isActive) {
                                val leftTime =
                                    details.offerEndDateTime?.time ?: System.currentTimeMillis()
                                OfferBannerActivation(
                                    details.offerTag,
                                    leftTime - System.currentTimeMillis()
                                )
                            } else {
                                OfferBannerActivation(details.offerTag)
                            }
                        )
                    }
            )

            binding.freeTrialStripeContent.apply {
                root.setVisibleOrGone(!state.hideFreeTrialStripe)

                freeTrialButton.let {
                    // The label's priority is offer present, then trial already used, then first
                    // try.
                    it.text = it.resources.getString(
                        when {
                            state.offerPopupContent != null -> R.string.header_offer_get
                            state.hasUsedTrial -> R.string.main_try_again
                            else -> R.string.main_try_now
                        }
                    )
                    // button_offer is used only when there is no offer and the trial has been
                    // used.
                    it.background = ContextCompat.getDrawable(
                        it.context, when {
                            state.offerPopupContent != null -> R.drawable.button_default
                            state.hasUsedTrial -> R.drawable.button_offer
                            else -> R.drawable.button_default
                        }
                    )
                }

                pictureTextView.let {
                    // The picture text is shown unless an offer is active. It uses the small
                    // description only for an offer without an end date.
                    it.setVisibleOrGone(state.offerPopupContent?.isActive != true)
                    it.text = it.resources.getString(
                        when {
                            state.offerPopupContent == null -> R.string.header_free_trial_adult_content
                            state.offerPopupContent.offerEndDateTime == null -> R.string.header_free_trial_picture_description_small
                            else -> R.string.header_free_trial_adult_content
                        }
                    )
                }

                offerCountDownTimer.setVisibleOrGone(state.offerPopupContent?.isActive == true)

                // An active offer with no end date gives 0 minus the current time, a negative
                // value, so the timer is not started.
                if (state.offerPopupContent?.isActive == true) {
                    renderCountdownTimer(
                        timeLeftMillis =
                        (state.offerPopupContent.offerEndDateTime?.time ?: 0) - System.currentTimeMillis()
                    )
                }

                // The modify block runs only when the stripe is shown and pictureTextView sits at
                // a negative x.
                pictureLayout.takeIf {
                    !state.hideFreeTrialStripe && binding.freeTrialStripeContent.pictureTextView.x < 0
                }?.apply {
                    modify {
                        l(R.id.freeTrialPicture, 0)
                    }
                }
            }
        }

        fun renderHomeSection(state: OldHomeState) {
            // The pager is updated only when categories hold content. Otherwise it keeps its
            // previous items.
            state.categories
                .contentOf()
                ?.apply {
                    binding.viewPager
                        .adapter
                        ?.let { it as? HomePagerAdapter }
                        ?.updateItems(content)
                }
        }

        fun renderBannerSection(state: OldHomeState) {
            state
                .banners
                .contentOf()
                ?.apply {
                    // Banners are replaced only when the banner state holds content.
                    bannerAdapter.update(content)
                }
        }

        // Shows one indefinite snackbar for the greatest error value among the error states. If
        // none carries a value, any shown snackbar is dismissed instead.
        fun renderError(state: OldHomeState) {
            state
                .states
                .filterIsInstance<ErrorState>()
                .mergeErrorsByRecency<AppError>()
                ?.apply {
                    snackbar?.dismiss()
                    snackbar = with(binding.viewPager) {
                        val message = resources.getString(
                            first.messageRes()
                        )
                        Snackbar
                            .make(
                                this,
                                message,
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .apply {
                                show()
                                Logger.warn(message)
                            }
                            .setAction(R.string.main_retry) {
                                // One Refresh is made per distinct error id, so three ids give
                                // three dispatches. Every dispatch runs before the results are
                                // checked.
                                val actions = second.map { Refresh }
                                stateHolder?.let { holder ->
                                    actions.map { holder.dispatch(it) }.all { it.isSuccess }
                                }
                            }
                    }
                } ?: run {
                snackbar?.dismiss()
            }
        }

        renderBannerSection(state)
        renderBottomSection(state)
        renderHomeSection(state)
        renderError(state)
    }
}

/** Shows the view or hides it as GONE, changing the visibility only when it differs. */
private inline fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
    } else if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

/** Keeps the greatest error value and collects the ids of all errors that carry a value. */
private inline fun <E : Comparable<E>> Iterable<ErrorState>.mergeErrorsByRecency(): Pair<E, Set<ErrorId>>? {
    var merged: Pair<E, MutableSet<ErrorId>>? = null
    for (error in this) {
        @Suppress("UNCHECKED_CAST")
        val value = error.error as E? ?: continue
        // For values a and b, with b greater, from ids x and y, the result is b paired with {x,
        // y}. An input with no values returns null.
        merged = merged
            ?.let { (latest, ids) -> maxOf(value, latest) to ids.apply { add(error.errorId) } }
            ?: (value to mutableSetOf(error.errorId))
    }
    return merged
}
