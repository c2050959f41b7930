/*
 * Binds the gift dialog's views to intents and redraws them from GiftDialogState. Clicks on the
 * background, cancel, fast-forward and collect buttons become GoBack, WatchAd and CollectGift and
 * are routed out. render shows the ad-loading overlay and an error dialog on ad failure, then
 * either the collect group with the credits or a countdown. The timer and the last Waiting value
 * are shared between render and the attach listener, so the countdown stops when the view leaves
 * the window and restarts when it is reattached.
 */
package com.rensazo.recolor.app.gifts

import android.os.CountDownTimer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.cardview.widget.CardView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.ads.state.AdFailed
import com.rensazo.recolor.app.ads.state.AdLoading
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.context
import androidx.core.view.isVisible
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.custom.meter.giftTimer
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.Waiting
import kotlinx.coroutines.flow.map
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.app.util.view.SafeLayoutContainer

class GiftDialogUi(override val containerView: View) : ArchUi<GiftDialogIntent, GiftDialogState>(), SafeLayoutContainer {
    /**
     * The binding's root is the container view itself, with no generated binding class.
     */
    override val binding = ViewBinding { containerView }
    /**
     * Running countdown, or null while detached or while a Gift is shown.
     */
    private var timer: CountDownTimer? = null
    /**
     * Kept so the attach listener can restart the countdown after a detach.
     */
    private var lastWaiting: Waiting? = null

    init {
        containerView.findViewById<ConstraintLayout>(R.id.dialogBackground).let {
            it.requestApplyInsets()
            it.clicks().map { GoBack }.route()
        }

        // Swallow clicks on the card so they don't reach the background
        containerView.findViewById<CardView>(R.id.dialogCard).setOnClickListener { }

        containerView.findViewById<ImageButton>(R.id.dialogCancel)
            .clicks()
            .map { GoBack }
            .route()

        containerView.findViewById<Button>(R.id.giftsFastForwardButton)
            .clicks()
            .map { WatchAd }
            .route()

        containerView.findViewById<Button>(R.id.giftsCollectButton)
            .clicks()
            .map { CollectGift }
            .route()

        containerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Restarts only if no timer is running and the last rendered result was Waiting; a
                // Gift leaves lastWaiting null, so nothing starts.
                if (timer == null) lastWaiting?.let { timer = startTimer(it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stops ticks from updating a detached view; setting it to null lets the next
                // attach start a new one.
                timer?.cancel()
                timer = null
            }
        })
    }

    override fun render(state: GiftDialogState) {
        containerView.findViewById<ConstraintLayout>(R.id.progressBarOverlay).let {
            it.isVisible = state.adState == AdLoading
        }

        (state.adState as? AdFailed)?.also {
            // The dialog opens on every render whose adState is AdFailed, so re-rendering that
            // state opens it again.
            context.okDialog(titleRes = R.string.error, messageRes = R.string.adError).show()
        }

        // Without gift content, only the overlay and error dialog update; the timer and groups
        // keep their last look.
        val giftResult = state.giftResult.content()?.content ?: return

        // Cancelling first keeps two timers from writing the counter at once.
        timer?.cancel()
        lastWaiting = giftResult as? Waiting
        timer = when (giftResult) {
            is Waiting -> startTimer(giftResult)
            is Gift -> null
        }

        containerView.findViewById<Group>(R.id.giftsCollectGroup).apply {
            isVisible = giftResult is Gift
        }
        containerView.findViewById<Group>(R.id.giftsCounterGroup).apply {
            isVisible = giftResult is Waiting
        }
        containerView.findViewById<Group>(R.id.giftsFastForwardGroup).apply {
            val waiting =
                if (giftResult is Waiting) giftResult
                else null

            // Hidden for a Gift, because waiting is null there.
            isVisible = waiting?.canSpeedUp == true
        }

        (giftResult as? Gift)?.also {
            containerView.findViewById<TextView>(R.id.giftsReward).text = it.credits.toString()
        }
    }

    /**
     * Each tick writes giftTimer's text into the counter; the timer comes back already started, so
     * whoever holds it must cancel it.
     */
    private fun startTimer(waiting: Waiting): CountDownTimer =
        context.giftTimer(nextGiftTimeMillis = waiting.nextGiftTimeMillis) {
            containerView.findViewById<TextView>(R.id.giftsCounter).text = it
        }.start()
}
