/*
 * Converts between version names of the form major.minor.patch-build and integer codes, packing
 * each part into two decimal digits. A missing build counts as 99, and versionCodeToName leaves a
 * build of 99 out of the name.
 */
package com.rensazo.recolor.domain.remoteconfig

fun versionCodeSuffix(code: Int): Int = code % 10000000

fun versionNameToCode(name: String): Int? {
  VERSION_PATTERN.matchEntire(name)?.destructured?.let { (major, minor, patch, build) ->
    var build = build.toIntOrNull() ?: 99
    val patch = patch.toIntOrNull() ?: 0
    val minor = minor.toIntOrNull() ?: 0
    val major = major.toIntOrNull() ?: 0
    // Example: "1.2.3-4" gives 4 + 300 + 20000 + 1000000 = 1020304, and "1.2" gives 1020099.
    build += patch * 100
    build += minor * 10000
    build += major * 1000000
    return build
  }
  return null
}

fun versionCodeToName(code: Int): String {
  val build = code % 100
  val patch = code % 10000 / 100
  val minor = code % 1000000 / 10000
  val major = code % VERSION_CODE_SUFFIX_MASK / 1000000
  // For example, 1020099 becomes "1.2.0" and 1020304 becomes "1.2.3-4".
  return "$major.$minor.$patch" + if (build < 99) "-$build" else ""
}

private val VERSION_PATTERN = Regex("""   (\d{1,2}) # major
  (?: \.(\d{1,2}) # minor (optional, default: 0)
  (?: \.(\d{1,2}) # patch (optional, default: 0)
  (?:  -(\d{1,2}) # build (optional, default: 99)
  ?)?)?)?
  """, option = RegexOption.COMMENTS)

private const val VERSION_CODE_SUFFIX_MASK: Int = 10000000
