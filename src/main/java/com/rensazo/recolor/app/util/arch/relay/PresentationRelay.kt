package com.rensazo.recolor.app.util.arch.relay

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

class PresentationRelay<IntentT: Any, StateT: Any, NavT: Any>(
    private val intentChannel: ReceiveChannel<IntentT>
): IntentInput<IntentT, StateT, NavT>(),
    Output<StateT, NavT>,
    ReceiveChannel<IntentT> by intentChannel
{
  // A conflated channel keeps only the latest value, so an unread state is replaced by the next; navigations queue, so
  // one sent right after another (My Works' review prompt after its tab's) does not drop it.
  override val state: Channel<StateT> = Channel(Channel.CONFLATED)
  override val navigation: Channel<NavT> = Channel(Channel.UNLIMITED)

  override fun render(state: StateT) {
    // trySend never suspends on a conflated channel, so render may be called from any context.
    this.state.trySend(state)
  }

  override fun navigate(to: NavT) {
    this.navigation.trySend(to)
  }
}
