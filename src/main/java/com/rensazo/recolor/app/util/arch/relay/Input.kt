/*
 * Base class for a presenter's input side: subclasses render states and navigate, while member
 * extensions rewrite a State's content and render it, or pass refresh, update and loadMore on to
 * the state objects with this Input as receiver.
 */
package com.rensazo.recolor.app.util.arch.relay

import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.DeferredState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.presentation.State
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.invoke
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlin.Unit

import kotlinx.coroutines.Deferred

abstract class Input<StateT: Any, NavT: Any>{
  abstract fun render(state: StateT)
  abstract fun navigate(to: NavT)

  // Applies f to the current content, renders the transformed state, then stores it
  suspend inline fun <E: Any, T> State<E, T, StateT>.modifyDirect(f: (T) -> T) {
    // Keeps the Lce case and maps only the content: Content(2) with f = { it * 10 } becomes
    // Content(20), and Loading(null, e) stays Loading(null, e).
    val newState: Lce<E, T> = when (val currentState = state) {
      is Content -> Content(f(currentState.content))
      is Loading -> Loading(currentState.previous?.let { Content(f(it.content)) }, currentState.error)
      is Refreshing -> Refreshing(currentState.previous?.let { Content(f(it.content)) }, currentState.error)
    }

    // Rendered before it is stored, so a throwing transform or render leaves state unchanged.
    render(transform(newState))
    state = newState
  }

  fun <E: Any, T> State<E, T, StateT>.modify(f: (T) -> T) {
    // Same step as modifyDirect, but handed to invoke(bg) instead of run in the caller; this
    // function itself does not suspend.
    invoke(bg) {
      val newState: Lce<E, T> = when (val currentState = state) {
        is Content -> Content(f(currentState.content))
        is Loading -> Loading(currentState.previous?.let { Content(f(it.content)) }, currentState.error)
        is Refreshing -> Refreshing(currentState.previous?.let { Content(f(it.content)) }, currentState.error)
      }

      render(transform(newState))
      state = newState
    }
  }

  fun <E: Any, T> State<E, T, StateT>.refresh() {
    // this@Input binds the call to a refresh that takes an Input as receiver, found in the State's
    // scope, not to this extension.
    this@Input.refresh()
  }

  fun <E: Any, T, S: Any> DeferredState<E, T, StateT, S>.refreshDeferred(): Deferred<Either<Unit, T>> =
      this@Input.refreshDeferred()

  /** Loads [state] from its source, rendering it as it loads (the inspiration presenter's first attach). */
  fun <E: Any, T> bind(state: State<E, T, StateT>) = state.run { this@Input.refresh() }

  /** Loads [state] again from its first page, as State.refresh() (the inspiration and watch-ad presenters' form). */
  @JvmName("refreshState")
  fun <E: Any, T> refresh(state: State<E, T, StateT>) = state.run { this@Input.refresh() }

  fun <E: Any, T> DataSourceState<E, T, StateT>.update() {
    // update and loadMore delegate the same way, to the DataSourceState's members that take this
    // Input.
    this@Input.update()
  }

  fun <E: Any, T> DataSourceState<E, T, StateT>.loadMore() {
    this@Input.loadMore()
  }
}
