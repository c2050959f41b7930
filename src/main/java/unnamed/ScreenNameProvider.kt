/*
 * Two controllers that return the same string get the same tag.
 */
package unnamed

/**
 * A controller that names its screen (for its transaction's tag).
 */
interface ScreenNameProvider {
  fun screenName(): String
}
