package com.rensazo.recolor.app.finalize

data class Selected<out T : Any>(val new: T? = null, val old: T? = null) {
    /**
     * withNew sets both new and old, so a fresh choice is also the committed one.
     */
    fun withNew(new: @UnsafeVariance T): Selected<T> = copy(new = new, old = new)
    /**
     * consolidated keeps new as old and clears new, so a pending change is applied only once.
     */
    fun consolidated(): Selected<T> = copy(new = null, old = new)
}
