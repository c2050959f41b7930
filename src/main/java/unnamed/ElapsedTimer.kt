package unnamed

import android.os.SystemClock

/** Started when made; [elapsed] tells the time since. */
class ElapsedTimer(val startMillis: Long = SystemClock.elapsedRealtime()) {
  /** Milliseconds since the timer started. */
  fun toMillis(): Long = SystemClock.elapsedRealtime() - startMillis
}

fun trackElapsedTime(): ElapsedTimer = ElapsedTimer()

/** Whole seconds since the timer started. */
fun ElapsedTimer.elapsed(): Long = (SystemClock.elapsedRealtime() - startMillis) / 1000
