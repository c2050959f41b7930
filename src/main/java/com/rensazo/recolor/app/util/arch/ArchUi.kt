package com.rensazo.recolor.app.util.arch

import android.view.View
import com.rensazo.recolor.domain.util.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.Qc1
import unnamed.Yh
import unnamed.hi
import unnamed.nO
import unnamed.sO
import unnamed.uD0

/**
 * Subclasses supply the binding and rendering; events go through a channel that is replaced after
 * closing.
 */
abstract class ArchUi {
    private var channel: Yh? = null

    val view: View get() = binding.b()

    // A new channel is opened whenever the previous one is missing or closed
    val events: uD0
        get() = openChannel ?: hi.b<Any>(-1).also { channel = it }

    /**
     * Yields null when no channel exists or the current one reports k().
     */
    protected val openChannel: Yh?
        get() {
            val c = channel
            return if (c != null && !c.k()) c else null
        }

    abstract val binding: Qc1

    open fun isEnabled(): Boolean = false

    open fun onStart() { }

    open fun render(state: Any) { }

    /**
     * Forwards every value of this flow to the currently open event channel.
     */
    protected fun nO.route() {
        launch(Dispatchers.Main) {
            // Values emitted while no channel is open are dropped, not buffered.
            sO.h(sO.x(this@route) { openChannel?.e(it) })
        }
    }
}
