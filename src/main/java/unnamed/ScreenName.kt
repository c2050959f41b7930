/*
 * An enum with one screen; title holds the display text.
 */
package unnamed

/**
 * The names the app's screens are known by (their titles).
 */
enum class ScreenName(val title: String) {
  GALLERY("Gallery")
}
