/*
 * Keeps a loading/content/error state and refreshes it from an asynchronous source, rendering a
 * transformed view of each state to an input. A refresh cancels any earlier refresh, emits a
 * loading state derived from the current one, and then awaits the source. It folds that result
 * into the next state and emits it too. The deferred variant runs the same sequence and reports
 * the final content through its returned deferred.
 */
package com.rensazo.recolor.app.presentation

import com.rensazo.recolor.app.util.arch.relay.Input
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

class DeferredState<E : Any, T, U : Any, S>(
  private val source: () -> Deferred<S>,
  initial: (() -> T)?,
  private val fold: (State<E, T, U>, S) -> Lce<E, T>,
  override val transform: suspend (Lce<E, T>) -> U
) : State<E, T, U> {
  /**
   * Parent of every launched refresh, so cancelling its children stops in-flight work and still
   * lets new refreshes launch.
   */
  private val scope = Job()

  /**
   * A non-null initial starts the state as Content with its value; a null one starts it as Loading.
   */
  override var state: Lce<E, T> = initial
    ?.let {
      Content(it())
    } ?: Loading()

  /**
   * Passes this owner to fold so it can build error states from the current state.
   */
  private suspend fun refreshState(): Lce<E, T> = fold(this, source().await())

  override fun cancel() = scope.cancelChildren()

  override fun Input<U, *>.refresh() {
    // Cancels any refresh still running from an earlier call.
    scope.cancelChildren()

    GlobalScope.launch(
      Dispatchers.Main + scope
    ) {
      val lc = state.loading()

      // The transformed state is emitted, the untransformed one is kept.
      transform(lc)
        .also(this@refresh::render)
        .also { state = lc }

      val lce: Lce<E, T> = refreshState()

      transform(lce)
        .also(this@refresh::render)
        .also { state = lce }
    }
  }

  fun Input<U, *>.refreshDeferred(): Deferred<Either<Unit, T>> {
    val result = CompletableDeferred<Either<Unit, T>>()

    scope.cancelChildren()

    // The completion handler also runs on cancellation, such as when a later refresh supersedes
    // this one, so the returned deferred still completes.
    GlobalScope.launch(
      Dispatchers.Main + scope
    ) {
      val lc = state.loading()

      transform(lc)
        .also(this@refreshDeferred::render)
        .also { state = lc }

      val lce: Lce<E, T> = refreshState()

      transform(lce)
        .also(this@refreshDeferred::render)
        .also { state = lce }
    }.invokeOnCompletion {
      // Reads whatever state holds at completion: Right with its value if Content, otherwise
      // Left(Unit).
      result.complete((state as? Content)?.let { Right(it.content) } ?: Left(Unit))
    }

    return result
  }
}
