package unnamed

/**
 * A size in pixels (e.g. the window's).
 */
data class PixelSize(val width: Int, val height: Int)
