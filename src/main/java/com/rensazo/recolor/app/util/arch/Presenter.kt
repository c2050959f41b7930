package com.rensazo.recolor.app.util.arch

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.DeferredState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.deferredEitherState
import com.rensazo.recolor.app.presentation.deferredOrState
import com.rensazo.recolor.domain.util.coroutines.send
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Ct
import unnamed.FQ
import unnamed.HQ
import unnamed.Hq
import unnamed.Lw0
import kotlinx.coroutines.Dispatchers
import unnamed.Q00
import unnamed.RZ
import unnamed.VQ
import unnamed.oA
import unnamed.OH0
import unnamed.pG
import unnamed.vM0
import unnamed.vm
import unnamed.w2
import unnamed.yW

abstract class Presenter: Lw0 {
    private var attached = false

    /**
     * Null until attach has run at least once.
     */
    val currentState get() = computeState().takeIf { attached }

    open val isActive: Boolean = false

    override val self: Presenter
        get() = this

    /**
     * Applies each queued update to the current state, one at a time.
     */
    protected val stateActor: vM0 = w2.b<HQ>(Hq.a(Dispatchers.Default), Dispatchers.Main) {
        for (update in d()) {
            try {
                // Updates run one after another, so each sees the state left by the previous one.
                applyState(update.invoke(computeState()))
            } catch (e: Exception) {
                // A cancelled update is only logged and the loop moves on; any other exception is
                // rethrown and ends the actor.
                if (e is CancellationException) {
                    e.printStackTrace()
                } else {
                    throw e
                }
            }
        }
    }

    protected abstract fun computeState(): Any
    protected abstract fun applyState(state: Any)

    protected open suspend fun doAttach(rz: RZ) {}

    abstract suspend fun start(w: Q00)

    /**
     * doAttach runs only on the first call, while start runs on every call.
     */
    suspend fun attach(w: Q00) {
        if (!attached) {
            attached = true
            doAttach(w)
        }

        this.start(w)
    }

    fun Ct.state(
        initialItems: List<Any> = emptyList(),
        reloading: List<Any>? = null,
        update: HQ = { list: List<Any> -> vm.b(OH0(list)) },
        reduce: VQ
    ): DataSourceState =
        DataSourceState(initialItems, reloading, this, { list: List<Any> ->
            pG.e((update.invoke(list) as oA).await() as yW, list)
        }, { lce: Lce ->
            totalReduction(reduce, lce)
        })

    fun state(source: FQ, loadingData: FQ? = null, reduce: VQ):
            DeferredState = deferredEitherState(source, loadingData) { lce: Lce ->
        totalReduction(reduce, lce)
    }

    /**
     * Suspends until the state actor has applied [reduce] with [lce] to the current state,
     * then returns the reduced state.
     */
    private suspend inline fun totalReduction(reduce: VQ, lce: Lce): Any {
        // The caller's context is read before suspending so the queued update is sent with it.
        val context = coroutineContext
        // The caller stays suspended until the actor reaches this update; it resumes once, with
        // the reduced state.
        return suspendCoroutine { cont ->
            stateActor.send(context) { state ->
                reduce.invoke(state, lce).also { cont.resume(it) }
            }
        }
    }

    fun orState(source: FQ, loadingData: FQ?, reduce: VQ):
            DeferredState = deferredOrState(source, loadingData) { lce: Lce ->
        totalReduction(reduce, lce)
    }
}
