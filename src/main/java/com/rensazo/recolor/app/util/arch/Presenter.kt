/*
 * Keeps a screen's state and changes it only through stateActor, which applies queued update
 * functions one by one on the main dispatcher. The first attach runs doAttach once; start then
 * runs on that call and on every later one. The state helpers wrap a data source or deferred
 * source, and each Lce result goes through totalReduction. totalReduction sends a reducer to the
 * actor and suspends until the actor has applied it, so each caller gets back the state its own
 * update produced.
 */
package com.rensazo.recolor.app.util.arch

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.DeferredState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.deferredEitherState
import com.rensazo.recolor.app.presentation.deferredOrState
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.util.arch.relay.PresenterSession
import com.rensazo.recolor.app.util.arch.relay.PresenterView
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.util.coroutines.send
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.or
import com.rensazo.recolor.domain.util.functional.or.Or
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

abstract class Presenter<IntentT : Any, StateT : Any, NavT : Any> {
    private var attached = false

    /**
     * Null until the first attach, even though state may already hold a value.
     */
    val currentState get() = state.takeIf { attached }

    open val isActive: Boolean = false

    val self: Presenter<IntentT, StateT, NavT>
        get() = this

    /**
     * Applies each queued update to the current state, one at a time. Updates queue without bound, so
     * one handed over with trySend while another runs is never lost.
     */
    @OptIn(ObsoleteCoroutinesApi::class)
    protected val stateActor: SendChannel<(StateT) -> StateT> =
        CoroutineScope(Dispatchers.Default).actor(Dispatchers.Main, capacity = Channel.UNLIMITED) {
        // Each update receives the state left by the update before it; the loop ends only when the
        // channel closes.
        for (update in channel) {
            try {
                state = update.invoke(state)
            } catch (e: Exception) {
                // A cancellation thrown by an update is printed and skipped, leaving state
                // unchanged, so later updates still run; any other exception is rethrown and ends
                // the actor.
                if (e is CancellationException) {
                    e.printStackTrace()
                } else {
                    throw e
                }
            }
        }
    }

    /**
     * Written by the actor with each update's result, and read by the next update.
     */
    abstract var state: StateT

    /**
     * By default this hands the input to the PresenterView form, initialize.
     */
    protected open suspend fun doAttach(rz: Input<StateT, NavT>) = PresenterView(rz).initialize()

    /**
     * By default this hands the input to the PresenterSession form, present.
     */
    open suspend fun start(w: IntentInput<IntentT, StateT, NavT>) = PresenterSession(w).present()

    /** Another form of doAttach (finalize's presenter writes it): runs once, on the first attach. */
    protected open suspend fun PresenterView<StateT, NavT>.initialize() {}

    /** Another form of start (finalize's presenter writes it): takes the intents of every attach. */
    protected open suspend fun PresenterSession<IntentT, StateT, NavT>.present() {}

    /**
     * Whether the presenter takes the back press itself; the controller's goBack receives it.
     */
    open fun consumesBack(): Boolean = false

    suspend fun attach(w: IntentInput<IntentT, StateT, NavT>) {
        // The flag is set before doAttach runs, so a second attach made while doAttach is
        // suspended skips it.
        if (!attached) {
            attached = true
            doAttach(w)
        }

        // Runs on every attach, including the first, right after doAttach.
        this.start(w)
    }

    /**
     * The awaited update result is combined with the list it was given through or. By default the
     * update is completed at once with Right of that same list.
     */
    fun <E : Any, T> DataSource<E, T>.state(
        initialItems: List<T> = emptyList(),
        reloading: List<T>? = null,
        update: (List<T>) -> Deferred<Either<E, List<T>>> = { list: List<T> -> CompletableDeferred(Right(list)) },
        reduce: StateT.(Lce<E, List<T>>) -> StateT
    ): DataSourceState<E, T, StateT> =
        DataSourceState(initialItems, reloading, this, { list: List<T> ->
            update.invoke(list).await().or(list)
        }, { lce: Lce<E, List<T>> ->
            totalReduction(reduce, lce)
        })

    fun <E : Any, T> state(source: () -> Deferred<Either<E, T>>, loadingData: (() -> T)? = null, reduce: StateT.(Lce<E, T>) -> StateT):
            DeferredState<E, T, StateT, Either<E, T>> = deferredEitherState(source, loadingData) { lce: Lce<E, T> ->
        totalReduction(reduce, lce)
    }

    /**
     * Suspends until the state actor has applied [reduce] with [lce] to the current state,
     * then returns the reduced state.
     */
    private suspend inline fun <E : Any, T> totalReduction(crossinline reduce: StateT.(Lce<E, T>) -> StateT, lce: Lce<E, T>): StateT {
        // The caller's context is read here because it is passed to send from inside the
        // suspendCoroutine block.
        val context = coroutineContext
        // The continuation is resumed from inside the actor with the reduced state, before the
        // actor stores that state.
        return suspendCoroutine { cont ->
            stateActor.send(context) { state ->
                reduce.invoke(state, lce).also { cont.resume(it) }
            }
        }
    }

    /**
     * Works like state, but for sources that yield Or instead of Either.
     */
    fun <E : Any, T> orState(source: () -> Deferred<Or<E, T>>, loadingData: (() -> T)?, reduce: StateT.(Lce<E, T>) -> StateT):
            DeferredState<E, T, StateT, Or<E, T>> = deferredOrState(source, loadingData) { lce: Lce<E, T> ->
        totalReduction(reduce, lce)
    }
}
