/*
 * Gives a presenter one object through which it renders states, sends effects and rewrites its own
 * state, by forwarding render and navigate to the relay input it wraps. IntentScope adds a receive
 * side by delegating ReceiveChannel to that same input. The notify-me presenter therefore reads
 * intents and renders through a single scope.
 */
package unnamed

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * What a presenter with effects works through, over the relay's [Input]: render a state, emit an
 * effect to the controller (the relay's navigation) and modify the presenter's state.
 */
open class PresenterScope<StateT : Any, EffectT : Any>(
  private val input: Input<StateT, EffectT>,
  private val presenter: Presenter<*, StateT, EffectT>
) : Input<StateT, EffectT>() {
  override fun render(state: StateT) = input.render(state)

  override fun navigate(to: EffectT) = input.navigate(to)

  /**
   * emit is navigate under another name, so a subclass that overrides navigate changes emit too.
   */
  fun emit(effect: EffectT) = navigate(effect)

  /**
   * Replaces the presenter's state with [f] of it; rendering it is [f]'s to do.
   */
  fun modifyState(f: StateT.() -> StateT) {
    presenter.state = presenter.state.f()
  }
}

/**
 * The notify-me dialog's scope (NotifyMeDialogPresenter.present): the effects its UI sends come in as intents, over the
 * relay's [IntentInput].
 */
class IntentScope(
  input: IntentInput<BaseEffect, NotifyMeState, BaseEffect>,
  presenter: Presenter<BaseEffect, NotifyMeState, BaseEffect>
) : PresenterScope<NotifyMeState, BaseEffect>(input, presenter), ReceiveChannel<BaseEffect> by input
