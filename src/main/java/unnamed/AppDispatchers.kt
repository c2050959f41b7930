package unnamed

import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers screens launch their work on.
 */
object AppDispatchers {
  /** Views and navigation. */
  val ui = Dispatchers.Main

  /** The main thread (finalize's name for ui). */
  val main = Dispatchers.Main

  /** The moderator and paywall checks, which push their screens on the main thread themselves. */
  val checks = Dispatchers.Default
}
