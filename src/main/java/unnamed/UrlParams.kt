package unnamed

/**
 * Appends a query parameter: with '&' when the URL already has a query, else with '?'; the value is
 * not URL-encoded.
 */
fun String.addParam(param: String, value: Any?): String =
  if (contains('?')) "$this&$param=$value" else "$this?$param=$value"
