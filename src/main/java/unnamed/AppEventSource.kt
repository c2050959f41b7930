/*
 * Maps raw source strings to three values; unknown strings, including the plain "CUSTOM", become
 * OTHER.
 */
package unnamed

enum class AppEventSource {
  MOBILE_APP_INSTALL, CUSTOM, OTHER;

  companion object {
    fun fromRawValue(rawValue: String) = when (rawValue) {
      "MOBILE_APP_INSTALL" -> MOBILE_APP_INSTALL
      "CUSTOM_APP_EVENTS" -> CUSTOM
      else -> OTHER
    }
  }
}
