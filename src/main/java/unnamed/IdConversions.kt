package unnamed

/**
 * Numeric keys for string ids: a numeric id keeps its value, any other id its string hash.
 */
object IdConversions {
  /**
   * "007" and "7" both give 7. Any other string gives its hashCode, and different strings can
   * collide.
   */
  fun toLongId(id: String): Long = id.toLongOrNull() ?: id.hashCode().toLong()
}
