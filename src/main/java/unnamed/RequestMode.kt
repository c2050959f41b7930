/*
 * A single-value enum; forResult returns its only constant.
 */
package unnamed

/**
 * How a screen starts another activity: for its result (which comes back to the screen's onActivityResult).
 */
enum class RequestMode {
  FOR_RESULT;

  companion object {
    fun forResult() = FOR_RESULT
  }
}
