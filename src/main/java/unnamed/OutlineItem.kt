package unnamed

/**
 * An outline as finalize's outline list (OutlineAdapter) shows it: its position in the list, its name
 * (the key it is selected by), its title, its colour, and whether it may be chosen.
 */
data class OutlineItem(
  val index: Int,
  val name: String,
  val text: String,
  val background: Int,
  val unlocked: Boolean
) {
  /** A locked outline ignores taps. */
  val locked: Boolean get() = !unlocked
}
