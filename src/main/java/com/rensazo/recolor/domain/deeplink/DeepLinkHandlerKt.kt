/*
 * Chains two handlers: other is asked only when this handler returns null.
 */
package com.rensazo.recolor.domain.deeplink

operator fun <T> DeepLinkHandler<T>.plus(other: DeepLinkHandler<T>): DeepLinkHandler<T> {
  // Inside the object, this would mean the object itself.
  val currentThis = this

  return object: DeepLinkHandler<T> {
    override fun handle(url: String): T? {
      val currentResult = currentThis.handle(url)

      return if (currentResult != null) {
        currentResult
      } else {
        other.handle(url)
      }
    }
  }
}
