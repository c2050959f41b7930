/*
 * Gives the published tab's presenter short names over its relay and list state. update and
 * loadMore drive the DataSourceState, while store and enqueue forward to the Input's render and
 * navigate. setState together with replacing lets one changed post be swapped into the loaded list
 * without a reload.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input

/**
 * The published tab's presenter over the My Works context: the signed-in user's posts from the gallery.
 */
fun MyWorksContext.createPresenterForPublishedItemsScreen(): Presenter<PublishedIntent, PublishedState, PublishedNav> =
  PublishedPresenter(userRepo, authInteractor, socialInteractor, libraryRepo, contentRepo)

/** Shows [source]: its items loaded afresh. */
fun <S : Any, E : Any, T> Input<S, *>.update(source: DataSourceState<E, T, S>) = source.refresh()

/** Loads the next page of [source]. */
fun <S : Any, E : Any, T> Input<S, *>.loadMore(source: DataSourceState<E, T, S>) = source.loadMore()

/** Shows [state], which the presenter already holds. */
fun <S : Any> Input<S, *>.store(state: S) = render(state)

/** Sends [nav] out as navigation. */
fun <N : Any> Input<*, N>.enqueue(nav: N) = navigate(nav)

/** Replaces the list's state (after a post in it changed) without loading it again. */
fun <E : Any, T, U : Any> DataSourceState<E, T, U>.setState(lce: Lce<E, List<T>>) {
  // No load is started; the given value becomes the list's state directly.
  state = lce
}

/** This list with the first [old] replaced by [new]; unchanged when it holds no [old]. */
fun <T> List<T>.replacing(old: T, new: T): List<T> {
  // indexOf matches by equals, and only the first match is replaced; for example, [a, b, a]
  // replacing a with c gives [c, b, a].
  val index = indexOf(old)
  // A copy is changed, so the receiver is never modified; with no match the same list instance is
  // returned.
  return if (index < 0) this else toMutableList().also { it[index] = new }
}
