/*
 * Lets a screen report its title through a single getter.
 */
package unnamed

/**
 * A screen that names itself (its title, e.g. for the screen views logged).
 */
interface TitledScreen {
  fun getTitle(): String
}
