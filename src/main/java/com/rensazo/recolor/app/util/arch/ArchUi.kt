package com.rensazo.recolor.app.util.arch

import android.view.View
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.domain.util.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Subclasses supply the binding and rendering; events go through a channel that is replaced after
 * closing.
 */
abstract class ArchUi<IntentT : Any, StateT : Any> {
    private var channel: Channel<IntentT>? = null

    val view: View get() = binding.root

    // A new channel is opened whenever the previous one is missing or closed
    val events: ReceiveChannel<IntentT>
        get() = openChannel ?: Channel<IntentT>(Channel.CONFLATED).also { channel = it }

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

    open fun onDestroy() { }

    open fun render(state: StateT) { }

    /**
     * Sends every value of [flow] as an intent, as route() does.
     */
    protected fun bind(flow: Flow<IntentT>) = flow.route()

    /**
     * Forwards every value of this flow to the currently open event channel.
     */
    protected fun Flow<IntentT>.route() {
        Dispatchers.Main.launch {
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
