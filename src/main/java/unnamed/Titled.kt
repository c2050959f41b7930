/*
 * Gives a page its title string through one read-only property.
 */
package unnamed

/**
 * A page that has a title (its pager tab, its transaction's tag).
 */
interface Titled {
  val title: String
}
