/*
 * Routes logging to Timber, either untagged or through Tagged, which sets the tag right before
 * each call.
 */
package unnamed

import timber.log.Timber

/**
 * The app's log facade over Timber: `Logger.d(message)`, or `Logger tag "name" d message` (or
 * `Logger.forTag("name").warn(message)`) for a tagged line.
 */
object Logger {
  fun d(message: String) = Timber.d(message)

  fun log(message: String) = Timber.i(message)

  fun warn(message: String) = Timber.w(message)

  fun e(message: String) = Timber.e(message)

  /** The untagged log: this facade itself (`Logger.tree.warn(message)`). */
  val tree: Logger get() = this

  /**
   * tag, forTag and withTag do the same thing: each call makes a new Tagged for that tag.
   */
  infix fun tag(tag: String): Tagged = Tagged(tag)

  fun forTag(tag: String): Tagged = Tagged(tag)

  fun withTag(tag: String): Tagged = Tagged(tag)

  class Tagged(private val tag: String) {
    // Timber.tag covers only the next log call, so it is set again for each message.
    infix fun d(message: String) = Timber.tag(tag).d(message)

    fun warn(message: String) = Timber.tag(tag).w(message)

    fun error(message: String) = Timber.tag(tag).e(message)
  }
}
