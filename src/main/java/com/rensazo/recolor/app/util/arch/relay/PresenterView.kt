/*
 * PresenterView forwards render and navigate to the Input it wraps, so a presenter can be handed a
 * view that is itself an Input. PresenterSession also delegates ReceiveChannel to that input, so
 * receiving from the session takes the intents the input delivers.
 */
package com.rensazo.recolor.app.util.arch.relay

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The view a presenter written with initialize (finalize's) renders to and navigates through on its first attach
 * (Presenter.initialize): the attach's input.
 */
open class PresenterView<StateT : Any, NavT : Any>(private val input: Input<StateT, NavT>) : Input<StateT, NavT>() {
  /**
   * Both calls go straight to the wrapped input; the wrapper keeps no state of its own.
   */
  override fun render(state: StateT) = input.render(state)
  override fun navigate(to: NavT) = input.navigate(to)
}

/** The same with the intents of one attach (Presenter.present), which it receives. */
class PresenterSession<IntentT : Any, StateT : Any, NavT : Any>(input: IntentInput<IntentT, StateT, NavT>) :
  PresenterView<StateT, NavT>(input), ReceiveChannel<IntentT> by input
