/*
 * Keeps a paged list as an Lce state and runs every change to it as an action queued to one actor
 * on the main dispatcher. Reload and load-all rebuild the list from an invalidated source,
 * load-more appends the next page without duplicates, and update rewrites the current items. Each
 * action renders the transformed intermediate state, stores it, then does the same with the final
 * state. The actor decides per message whether to drop it, wait for the running action or cancel
 * it.
 */
package com.rensazo.recolor.app.presentation

import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.domain.data.DataSource
import kotlinx.coroutines.launch
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach

class DataSourceState<E : Any, T, U : Any>(
  initialItems: List<T>,
  inSource: List<T>?,
  source: DataSource<E, T>,
  private val update: suspend (List<T>) -> List<T>,
  override val transform: suspend (Lce<E, List<T>>) -> U
) : State<E, List<T>, U> {

  /**
   * With no initial items the state starts as Loading, keeping inSource as previous content when
   * given: initialItems [] and inSource [a] give Loading(Content([a])).
   */
  override var state: Lce<E, List<T>> =
    if (initialItems.isEmpty()) Loading(inSource?.let { Content(it) }) else Content(initialItems)

  /**
   * Pairs an action kind with its body; the invoke operators let call sites write Reload { ... }.
   */
  private data class Action(val type: ActionType, val action: suspend () -> Unit) {
    sealed class ActionType {
      object Reload : ActionType() {
        operator fun invoke(action: suspend () -> Unit) = Action(this, action)
      }

      object LoadMore : ActionType() {
        operator fun invoke(action: suspend () -> Unit) = Action(this, action)
      }

      object Update : ActionType() {
        operator fun invoke(action: suspend () -> Unit) = Action(this, action)
      }
    }
  }

  /**
   * Parent of every launched action, so cancelChildren stops them while the actor keeps running.
   */
  private val scope = Job()

  var source: DataSource<E, T> = source
    private set

  @OptIn(ObsoleteCoroutinesApi::class)
  private val actor =
    CoroutineScope(Dispatchers.Default).actor<Action>(Dispatchers.Main, capacity = Channel.UNLIMITED) {
      // Kind of the action running now, or null when none runs; read only on the actor's
      // dispatcher.
      var ongoing: Action.ActionType? = null
      var current: Action? = null
      consumeEach { a ->
        val type = a.type
        val action = a.action
        // While a reload is running, every other kind of action is dropped
        if (ongoing == Action.ActionType.Reload && type != Action.ActionType.Reload) {
          return@consumeEach
        }
        // A load-more waits for a running update; anything else cancels the running action
        if (ongoing == Action.ActionType.Update && type == Action.ActionType.LoadMore) {
          // Joining here suspends the actor, so later messages wait until the update finishes
          // instead of cancelling it.
          scope.children.forEach { it.join() }
        } else {
          scope.cancelChildren()
        }
        ongoing = type
        current = a
        // The action runs in its own child of scope, so the actor returns to read the next message
        // while it runs.
        launch(Dispatchers.Main + scope) {
          try {
            action.invoke()
          } finally {
            // Cleared when the action completes or is cancelled, unless a newer action has
            // already replaced it.
            if (current === a) ongoing = null
          }
        }
      }
    }

  /**
   * [refresh] replaces the existing items
   */
  override fun Input<U, *>.refresh() {
    // trySend fails instead of suspending when the actor cannot take the action, so a
    // refresh may be silently lost.
    actor.trySend(
      Action.ActionType.Reload {
        // The source is invalidated only after the refreshing state is rendered, and loadState
        // reads the invalidated source.
        val entry = state.refreshing()
        render(transform.invoke(entry))
        state = entry
        source = source.invalidate()
        val f = loadState()
        render(transform.invoke(f))
        state = f
      }
    )
  }

  /**
   * The cancelled action's finally block clears ongoing, so later actions are not dropped as if a
   * reload were still running.
   */
  override fun cancel() {
    scope.cancelChildren()
  }

  fun Input<U, *>.loadMore() {
    actor.trySend(
      Action.ActionType.LoadMore {
        val entry = state.loading()
        render(transform.invoke(entry))
        state = entry
        // state here is already the loading entry, so merge takes its content as the existing
        // items.
        val merged = loadMoreState(state)
        render(transform.invoke(merged))
        state = merged
      }
    )
  }

  fun Input<U, *>.update() {
    actor.trySend(
      Action.ActionType.Update {
        val f = updateState(state)
        render(transform.invoke(f))
        state = f
      }
    )
  }

  /**
   * Sent as Reload, so it cancels any running action and blocks the other kinds until it ends.
   */
  fun Input<U, *>.loadAll() {
    actor.trySend(
      Action.ActionType.Reload {
        val entry = state.refreshing()
        render(transform.invoke(entry))
        state = entry
        source = source.invalidate()
        val merged = loadAllState()
        render(transform.invoke(merged))
        state = merged
      }
    )
  }

  /**
   * A Right page becomes Content; a Left is passed to error.
   */
  private suspend fun loadState(): Lce<E, List<T>> {
    val f = source.next.await()
    return when (f) {
      is Right -> Content(f.value)
      is Left -> error(f.value)
    }
  }

  private suspend fun loadMoreState(
    existing: Lce<E, List<T>>
  ): Lce<E, List<T>> {
    val loadState = loadState()
    // distinct removes repeats across pages: [a, b] merged with a page [b, c] gives [a, b, c].
    return when (val merged = existing.merge(loadState)) {
      is Content -> Content(merged.content.distinct())
      is Loading -> Loading(merged.previous?.let { Content(it.content.distinct()) }, merged.error)
      is Refreshing -> Refreshing(merged.previous?.let { Content(it.content.distinct()) }, merged.error)
    }
  }

  /**
   * update rewrites either the content or the previous content; the error is kept.
   */
  private suspend fun updateState(state: Lce<E, List<T>>): Lce<E, List<T>> {
    return when (state) {
      is Content -> Content(update.invoke(state.content))
      is Loading -> Loading(state.previous?.let { Content(update.invoke(it.content)) }, state.error)
      is Refreshing -> Refreshing(state.previous?.let { Content(update.invoke(it.content)) }, state.error)
    }
  }

  private suspend fun loadAllState(
    existing: List<T> = emptyList()
  ): Lce<E, List<T>> {
    // Pages are accumulated by recursion until hasNext is false: pages [a] then [b] give
    // Content([a, b]). A Left at any page discards the pages gathered so far.
    val f = source.next.await()
    return when (f) {
      is Right -> {
        if (!source.hasNext()) {
          Content(existing + f.value)
        } else loadAllState(existing + f.value)
      }
      is Left -> error(f.value)
    }
  }
}

/**
 * The content of [loaded] appended to this state's content; an error keeps this content with it.
 */
private fun <E, T> Lce<E, List<T>>.merge(loaded: Lce<E, List<T>>): Lce<E, List<T>> = when (loaded) {
  is Content -> Content(content()?.content.orEmpty() + loaded.content)
  is Loading -> Loading(content(), loaded.error)
  is Refreshing -> Refreshing(content(), loaded.error)
}
