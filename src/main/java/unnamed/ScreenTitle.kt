/*
 * Keeps the title private and exposes it only through text().
 */
package unnamed

/**
 * The titles of the tab screens.
 */
enum class ScreenTitle(private val title: String) {
  HOME("Home");

  fun text(): String = title
}
