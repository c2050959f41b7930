/*
 * notifyCompleted passes no details, so the target learns only that something changed.
 */
package unnamed

/**
 * A screen that opened another (as its target controller) and wants to hear when that one closes
 * having changed something it shows, e.g. a post commented on or liked.
 */
interface ResultTarget {
  fun notifyCompleted()
}
