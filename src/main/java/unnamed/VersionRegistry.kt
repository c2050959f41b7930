/*
 * Keeps one shared instance, reachable from Java through the static getInstance, which matches
 * trimmed names against a precompiled pattern.
 */
package unnamed

/**
 * Reads app version names ("major.minor.patch", as 5.7.22) into their parts: [findVersion] answers the match of
 * the three numbers, or null for a name that is no version.
 */
class VersionRegistry private constructor() {
  /**
   * The whole trimmed string must match: " 5.7.22 " matches, while "5.7" and "5.7.22-beta" give
   * null.
   */
  fun findVersion(version: String): VersionResult? =
    VERSION.matchEntire(version.trim())?.let { VersionResult(VersionResult.Match(it)) }

  companion object {
    private val VERSION = Regex("""(\d+)\.(\d+)\.(\d+)""")
    private val instance = VersionRegistry()

    @JvmStatic
    fun getInstance(): VersionRegistry = instance
  }
}

/** A version name read: its [match] (groups 1-3: major, minor, patch). */
class VersionResult(val match: Match?) {
  class Match(val result: MatchResult)
}
