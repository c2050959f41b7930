package com.rensazo.recolor.app.finalize

data class Selection<out T : Any>(val current: T? = null, val previous: T? = null) {
    /**
     * withNew sets both current and previous, so a fresh choice is also the committed one.
     */
    fun withNew(new: @UnsafeVariance T): Selection<T> = copy(current = new, previous = new)
    /**
     * consolidated keeps current as previous and clears current, so a pending change is applied only once.
     */
    fun consolidated(): Selection<T> = copy(current = null, previous = current)
}
