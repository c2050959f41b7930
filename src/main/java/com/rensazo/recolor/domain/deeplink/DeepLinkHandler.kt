package com.rensazo.recolor.domain.deeplink

/**
 * Returns null when the URL is not handled.
 */
interface DeepLinkHandler<out T> {
  /**
   * Handle the given URL
   *
   * @param url the url to handle
   * @return the handler's result, or null
   */
  fun handle(url: String): T?

  /** The handler called as a function: handle(url). */
  operator fun invoke(url: String): T? = handle(url)
}
