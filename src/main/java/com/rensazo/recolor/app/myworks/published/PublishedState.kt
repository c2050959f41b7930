/*
 * Gives each published-screen state a one-slot LCE array for LceStateOwner, holding items only for
 * Published.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.app.presentation.Lce
import unnamed.LceStateOwner
import com.rensazo.recolor.app.myworks.published.Published as PublishedItemsState
import com.rensazo.recolor.domain.model.AppError

sealed class PublishedState : LceStateOwner {
    /**
     * Unsynchronized lazy, computed once on first read; other subtypes get a null slot.
     */
    private val states by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf<Lce<AppError, *>?>((this as? PublishedItemsState)?.items)
    }

    override fun lceStates() = states
}
