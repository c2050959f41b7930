package com.rensazo.recolor.app.util.arch

import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.app.util.view.animations.fadeTo
import com.rensazo.recolor.domain.util.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Subclasses supply the binding and rendering; events go through a channel that is replaced after
 * closing.
 */
abstract class ArchUi<IntentT : Any, StateT : Any> {
    private var channel: Channel<IntentT>? = null

    private val job = SupervisorJob()

    val view: View get() = binding.root

    // A new channel is opened whenever the previous one is missing or closed
    val events: ReceiveChannel<IntentT>
        get() = openChannel ?: Channel<IntentT>(Channel.UNLIMITED).also { channel = it }

    /**
     * Yields null when no channel exists or the current one is closed for sending.
     */
    protected val openChannel: Channel<IntentT>?
        get() {
            val c = channel
            return if (c != null && !c.isClosedForSend) c else null
        }

    abstract val binding: ViewBinding

    /**
     * The open event channel as a sink for single events, or null while none is open (events sent then
     * would be dropped).
     */
    protected val eventSink: EventSink<IntentT>? get() = openChannel?.let(::EventSink)

    /**
     * Closes the event channel; the next read of events opens a new one.
     */
    fun clear() {
        channel?.close()
    }

    open fun isEnabled(): Boolean = false

    open fun onStart() { }

    open fun onDestroy() { job.cancel() }

    open fun render(state: StateT) { }

    /**
     * Whether the UI takes the back press itself (closing what it shows over the screen).
     */
    open fun handlesBack(): Boolean = false

    /**
     * Sends every value of [flow] as an intent, as route() does.
     */
    protected fun bind(flow: Flow<IntentT>) = flow.route()

    /**
     * Sends one intent to the open event channel, as route() does for a flow's values: dropped
     * while no channel is open.
     */
    protected fun dispatch(intent: IntentT) {
        openChannel?.trySend(intent)
    }

    /**
     * Sends every value of this flow as an intent (route()).
     */
    protected fun Flow<IntentT>.handleBy() = route()

    /**
     * Shows or hides this view (gone when hidden); with [animate] it fades in or out over the
     * default duration instead of switching at once.
     */
    protected fun View.toggleVisibility(visible: Boolean, animate: Boolean) {
        if (animate) fadeTo(if (visible) 1f else 0f) else isVisible = visible
    }

    /**
     * Sends every value of [flow] as an intent, as bind() does (the watch-ad dialog's UI's name for it).
     */
    @JvmName("routeFlow")
    protected fun route(flow: Flow<IntentT>) = flow.route()

    /**
     * Sends every value of [flow] as an intent, as bind() does (the settings UI's name for it).
     */
    protected fun register(flow: Flow<IntentT>) = flow.route()

    /**
     * Sends every value of [flow] as an intent (the blocked users UI's name for bind).
     */
    protected fun addIntents(flow: Flow<IntentT>) = flow.route()

    /**
     * Sends every value of this flow as an intent (the rating dialog's name for route()).
     */
    protected fun Flow<IntentT>.into() = route()

    /**
     * The open event channel, to which a UI issues one intent at a time; null while none is open.
     */
    protected val viewModel: SendChannel<IntentT>? get() = openChannel

    /**
     * The open event channel (the nested web view UI's name for it); null while none is open.
     */
    protected val actions: SendChannel<IntentT>? get() = openChannel

    /**
     * Takes a back press inside the UI (e.g. back in a web page's history); true when it did.
     */
    open fun goBack(): Boolean = false

    /**
     * Sends [intent] without suspending; the result says whether the channel took it.
     */
    protected fun SendChannel<IntentT>.issue(intent: IntentT) = trySend(intent)

    /**
     * Forwards every value of this flow to the currently open event channel.
     */
    protected fun Flow<IntentT>.route() {
        CoroutineScope(Dispatchers.Main + job).launch {
            // Values emitted while no channel is open are dropped, not buffered.
            this@route.onEach { openChannel?.trySend(it) }.collect()
        }
    }
}

/** Sends a UI's single events into its event channel (ArchUi.eventSink). */
class EventSink<IntentT : Any>(private val channel: Channel<IntentT>) {
    /** Sends [event] without suspending; the result tells whether it went in. */
    fun eventSink(event: IntentT) = channel.trySend(event)
}
