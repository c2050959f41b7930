/*
 * Collects the tests' waiting helpers. They are built on idleUntil's loop of idling the main
 * looper and then checking, except pass, which moves the looper's own clock.
 */
@file:JvmName("Waits")

package com.rensazo.recolor

import android.os.Looper
import kotlinx.coroutines.channels.ReceiveChannel
import org.robolectric.Shadows.shadowOf

/**
 * The one place tests wait. The app's `ui` context is Dispatchers.Main, which under Robolectric is the main looper: it
 * runs only when a test idles it. Its background contexts (`bg` = Dispatchers.Default, Dispatchers.IO) run on their own
 * threads. So a wait idles the main looper, checks its condition, and gives the other threads a moment before the next
 * turn, ending as soon as the condition holds. The bound only ends a wait that would never end: it is generous, because
 * CI machines are shared and busy.
 */
const val WAIT_BOUND_MILLIS = 60_000L

/** The wall clock the app reads, for tests that store or compare times the app keeps. */
fun now(): Long = System.currentTimeMillis()

/** Idles the main looper until [condition] holds; fails after [WAIT_BOUND_MILLIS]. */
fun idleUntil(what: String = "the awaited condition", condition: () -> Boolean) {
  // The deadline is taken from the wall clock at the first call, 60 000 ms ahead, and not from the
  // looper's clock.
  val end = now() + WAIT_BOUND_MILLIS
  while (true) {
    shadowOf(Looper.getMainLooper()).idle()
    // The condition is checked after each idle, so work just posted to the main thread has run
    // before it is read. A condition that holds still returns, even when the deadline has passed.
    if (condition()) return
    if (now() > end) throw AssertionError("$what did not come within $WAIT_BOUND_MILLIS ms")
    // The 5 ms pause gives background threads time to post their results before the next turn.
    Thread.sleep(5)
  }
}

/** Idles the main looper until [value] gives something, and returns it. */
fun <T : Any> idleFor(what: String = "the awaited value", value: () -> T?): T {
  var found: T? = null
  // The value from the check that ended the wait is kept, so value() is not called again to return
  // it, and the !! below cannot fail.
  idleUntil(what) { found = value(); found != null }
  return found!!
}

/** Idles the main looper until the channel gives a value for which [until] holds (earlier values are taken and dropped). */
fun <T : Any> poll(channel: ReceiveChannel<T>, until: (T) -> Boolean): T =
  idleFor("a matching value") { channel.tryReceive().getOrNull()?.takeIf(until) }

/**
 * Lets [millis] of the main looper's clock pass, running what falls due (a search bar's debounce): under Robolectric that
 * clock moves only when a test moves it. No wall-clock time is spent.
 */
fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
