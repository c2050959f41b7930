/*
 * An Input that can also be read as a channel of IntentT values.
 */
package com.rensazo.recolor.app.util.arch.relay

import kotlinx.coroutines.channels.ReceiveChannel

abstract class IntentInput<IntentT: Any, StateT: Any, NavT: Any>: Input<StateT, NavT>(),
        ReceiveChannel<IntentT>
