package com.rensazo.recolor.app.presentation

import com.rensazo.recolor.domain.util.coroutines.launch
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.Either
import unnamed.Left
import unnamed.Loaded
import unnamed.Pending
import unnamed.Right
import unnamed.StateOwner
import unnamed.StateSink
import unnamed.loadedOrNull
import unnamed.loadingFrom

/**
 * Holds the last untransformed Lce and reloads it from source, folding each result through fold.
 */
class DeferredState<T>(
  private val source: () -> Deferred<T>,
  initial: (() -> Any?)?,
  private val fold: (StateOwner, T) -> Lce,
  override val transform: suspend (Lce) -> Lce
) : StateOwner {
  private val scope = Job()

  /**
   * A non-null initial starts the state as Loaded with its value; a null one starts it as Pending.
   */
  override var state: Lce = initial
    ?.let {
      Loaded(it())
    } ?: Pending()

  private suspend fun refreshState(): Lce = fold(this, source().await())

  override fun StateSink.refresh() {
    // Cancels earlier refresh work before a new one is launched.
    scope.cancel()

    launch(
      Dispatchers.Main + scope
    ) {
      val lc = state.loadingFrom()

      // The transformed state is emitted, the untransformed one is kept.
      transform(lc)
        .also(this@refresh::emit)
        .also { state = lc }

      // Suspends until the source's Deferred finishes, then folds the result into an Lce.
      val lce: Lce = refreshState()

      transform(lce)
        .also(this@refresh::emit)
        .also { state = lce }
    }
  }

  /**
   * The returned Deferred completes once the launched work ends, whether it finished or was
   * cancelled.
   */
  fun StateSink.refreshDeferred(): Deferred<Either<Unit, Any?>> {
    val result = CompletableDeferred<Either<Unit, Any?>>()

    scope.cancel()

    launch(
      Dispatchers.Main + scope
    ) {
      val lc = state.loadingFrom()

      transform(lc)
        .also(this@refreshDeferred::emit)
        .also { state = lc }

      val lce: Lce = refreshState()

      transform(lce)
        .also(this@refreshDeferred::emit)
        .also { state = lce }
    }.invokeOnCompletion {
      // Reads whatever state holds at completion: Right with its value if Loaded, otherwise
      // Left(Unit).
      result.complete(state.loadedOrNull()?.let { Right(it.value) } ?: Left(Unit))
    }

    return result
  }
}
