/*
 * Converts version names like 2.5.0-3 into packed integer codes and back, ignoring digits above
 * the seventh.
 */
package com.rensazo.recolor.domain.restrictions.app

/**
 * Drops digits above the seventh, e.g. 12_050_099 becomes 2_050_099.
 */
fun versionCodeSuffix(code: Int): Int = code % VERSION_CODE_SUFFIX_MASK

// Code layout: major * 1_000_000 + minor * 10_000 + patch * 100 + build
fun versionNameToCode(name: String): Int? = VERSION_PATTERN.matchEntire(name)?.let {
  val (major, minor, patch, build) = it.destructured

  // Missing parts default to zero and build to 99, so "2.5" gives 2_050_099.
  val bld = build.toIntOrNull() ?: 99
  val pch = (patch.toIntOrNull() ?: 0) * 100 + bld
  val mnr = (minor.toIntOrNull() ?: 0) * 10_000 + pch
  val mjr = (major.toIntOrNull() ?: 0) * 1_000_000 + mnr

  mjr
}

fun versionCodeToName(code: Int): String {
  val bld = code % 100
  val pch = (code % 10_000) / 100
  val mnr = (code % 1_000_000) / 10_000
  val mjr = (code % VERSION_CODE_SUFFIX_MASK) / 1_000_000
  // Build 99 is omitted, so 2_050_099 prints "2.5.0".
  return "$mjr.$mnr.$pch" + (bld.takeIf { it < 99 }?.let { "-$it" } ?: "")
}

private const val VERSION_CODE_SUFFIX_MASK = 10_000_000

/**
 * Whitespace and # comments are ignored, and each part allows at most two digits.
 */
private val VERSION_PATTERN = """   (\d{1,2}) # major
  (?: \.(\d{1,2}) # minor (optional, default: 0)
  (?: \.(\d{1,2}) # patch (optional, default: 0)
  (?:  -(\d{1,2}) # build (optional, default: 99)
  ?)?)?)?
  """.toRegex(RegexOption.COMMENTS)
