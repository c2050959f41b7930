package com.rensazo.recolor.app.presentation

import com.rensazo.recolor.domain.util.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import unnamed.Content
import unnamed.DataSource
import unnamed.LceState
import unnamed.Left
import unnamed.Loading
import unnamed.Refreshing
import unnamed.Renderer
import unnamed.Right
import unnamed.errorState
import unnamed.merge
import unnamed.toLoading
import unnamed.toRefreshing

class DataSourceState(
  initialItems: List<Any>,
  inSource: List<Any>?,
  source: DataSource,
  private val update: suspend (List<Any>) -> List<Any>,
  override val transform: suspend (Lce) -> Any?
) : LceState {

  override var state: Lce =
    if (initialItems.isEmpty()) Loading(inSource?.let { Content(it) }) else Content(initialItems)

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

  private val scope = Job()

  var source: DataSource = source
    private set

  @UseExperimental(ObsoleteCoroutinesApi::class)
  private val actor =
    CoroutineScope(Dispatchers.Default).actor<Action>(Dispatchers.Main) {
      var ongoing: Action.ActionType? = null
      consumeEach { a ->
        val type = a.type
        val action = a.action
        // While a reload is running, every other kind of action is dropped
        if (ongoing == Action.ActionType.Reload && type != Action.ActionType.Reload) {
          // Dropped actions are never retried; the caller must offer them again after the reload
          // completes.
          return@consumeEach
        }
        // A load-more waits for a running update; anything else cancels the running action
        if (ongoing == Action.ActionType.Update && type == Action.ActionType.LoadMore) {
          // The load-more starts only after the running update finishes, so it merges onto the
          // updated items instead of cancelling them.
          scope.children.forEach { it.join() }
        } else {
          scope.cancelChildren()
        }
        ongoing = type
        launch(Dispatchers.Main + scope) {
          action.invoke()
          // Cleared only when the action completes; a cancelled action skips this, so ongoing
          // stays set until the next action replaces it.
          ongoing = null
        }
      }
    }

  /**
   * [refresh] replaces the existing items
   */
  override fun Renderer.refresh() {
    // offer returns false instead of suspending when the actor cannot take the action, so a
    // refresh may be silently lost.
    actor.offer(
      Action.ActionType.Reload {
        val entry = state.toRefreshing()
        render(transform.invoke(entry))
        state = entry
        // The source is restarted so the reload fetches from the first page rather than continuing
        // after the last one loaded.
        source = source.restart()
        val f = loadState()
        render(transform.invoke(f))
        state = f
      }
    )
  }

  fun cancel() {
    // Cancels running actions only; the actor keeps accepting new ones.
    scope.cancelChildren()
  }

  fun Renderer.loadMore() {
    actor.offer(
      Action.ActionType.LoadMore {
        val entry = state.toLoading()
        render(transform.invoke(entry))
        state = entry
        val merged = loadMoreState(state)
        render(transform.invoke(merged))
        state = merged
      }
    )
  }

  fun Renderer.update() {
    actor.offer(
      Action.ActionType.Update {
        val f = updateState(state)
        render(transform.invoke(f))
        state = f
      }
    )
  }

  fun Renderer.loadAll() {
    actor.offer(
      Action.ActionType.Reload {
        val entry = state.toRefreshing()
        render(transform.invoke(entry))
        state = entry
        source = source.restart()
        val merged = loadAllState()
        render(transform.invoke(merged))
        state = merged
      }
    )
  }

  private suspend fun loadState(): Lce {
    val f = source.load().await()
    return when (f) {
      is Right -> Content(f.value)
      is Left -> errorState(f.value)
    }
  }

  private suspend fun loadMoreState(
    existing: Lce
  ): Lce {
    val loadState = loadState()
    // Pages can overlap, so distinct() removes repeated items while keeping first occurrences;
    // e.g. [a, b] merged with [b, c] gives [a, b, c].
    return when (val merged = existing.merge(loadState)) {
      is Content -> Content(merged.items.distinct())
      is Loading -> Loading(merged.content?.let { Content(it.items.distinct()) }, merged.error)
      is Refreshing -> Refreshing(merged.content?.let { Content(it.items.distinct()) }, merged.error)
    }
  }

  private suspend fun updateState(state: Lce): Lce {
    return when (state) {
      is Content -> Content(update.invoke(state.items))
      is Loading -> Loading(state.content?.let { Content(update.invoke(it.items)) }, state.error)
      is Refreshing -> Refreshing(state.content?.let { Content(update.invoke(it.items)) }, state.error)
    }
  }

  private suspend fun loadAllState(
    existing: List<Any> = emptyList()
  ): Lce {
    val f = source.load().await()
    return when (f) {
      is Right -> {
        if (!source.hasNext()) {
          // Stops once the source reports no next page; every page is appended in order, so
          // duplicates are kept here unlike loadMoreState.
          Content(existing + f.value)
        } else loadAllState(existing + f.value)
      }
      is Left -> errorState(f.value)
    }
  }
}
