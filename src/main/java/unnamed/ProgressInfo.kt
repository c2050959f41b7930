/*
 * Holds a used count against a limit; empty() gives both as zero.
 */
package unnamed

/**
 * How many of a limit are used (the picture sheet's publish progress); empty is no limit known.
 */
data class ProgressInfo(val used: Int, val limit: Int) {
  companion object {
    fun empty() = ProgressInfo(0, 0)
  }
}
