/*
 * Redirects back-end URLs to a local base when a system property is set, and otherwise returns
 * them untouched.
 */
@file:JvmName("BackendUrls")

package com.rensazo.recolor.data

/**
 * The system property "recolor.backend.url" (e.g. "http://127.0.0.1:PORT/", the local stand-in in
 * stubs/backend) sends a back-end URL there, keeping its path; unset, the URL stays as given.
 */
fun backendUrl(url: String): String {
  val local = System.getProperty("recolor.backend.url") ?: return url
  // The regex strips the scheme and host (with any port) and keeps the path: a base ending in "/"
  // is trimmed, then "/v1/x" is appended, giving one slash between them. A url with no scheme is
  // appended whole.
  return local.trimEnd('/') + url.replaceFirst(Regex("^https?://[^/]+"), "")
}
