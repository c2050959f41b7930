package unnamed

/**
 * One scroll step of a RecyclerView, in pixels.
 */
data class ScrollDelta(val dx: Int, val dy: Int)
