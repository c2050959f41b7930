/*
 * Splits a deep link into scheme, path segments and query parameters with one regex, or returns
 * null when the whole string does not match.
 */
package com.rensazo.recolor.domain.deeplink

/**
 * These index into groupValues; every other group in the pattern is non-capturing, so these
 * numbers hold.
 */
private const val SCHEME_GROUP = 1
private const val PATH_GROUP = 2
private const val QUERY_GROUP = 3

private val DEEP_LINK_PATTERN =
  Regex(
    pattern = """
      ([a-zA-Z0-9_]+)://                    # scheme
           (
             [a-zA-Z0-9_.\-\s]+                  # first part of the path
             (?:/[a-zA-Z0-9_.\-\s]+)*            # rest of the path (segments may hold '-': settings/privacy-policy)
           )?                                    # complete path
           (?:\?(
             [a-zA-Z0-9_]+=[a-zA-Z0-9_.:/\-\s]+  # first query parameter (values may hold '-', as ids do, and a
                                                 # campaign's url its ':' '/' '.')
             (?:&[a-zA-Z0-9_]+=[a-zA-Z0-9_.:/\-\s]+)* # rest of the query parameters
           ))?                                   # complete query parameters
        """,
    option = RegexOption.COMMENTS
  )

internal fun decompose(url: String): DeepLink? =
  DEEP_LINK_PATTERN
    .matchEntire(url)
    ?.groupValues
    ?.let { values ->
      DeepLink(
        values[SCHEME_GROUP],
        values[PATH_GROUP].removeTrailingSlash().split('/'),
        values[QUERY_GROUP].takeIf { it.isNotEmpty() }?.let {
          // An absent query group comes back as an empty string, giving an empty map; duplicate
          // names keep the last value.
          it
            .split('&')
            .associate {
              // The pattern allows no '=' in names or values, so each pair splits into exactly two
              // parts.
              it.split('=').run { get(0) to get(1) }
            }
        }.orEmpty()
      )
    }

private fun String.removeTrailingSlash(): String = if (endsWith('/')) dropLast(1) else this
