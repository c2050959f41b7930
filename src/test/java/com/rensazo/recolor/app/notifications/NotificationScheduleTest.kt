/*
 * Checks that nextScheduleTimeMillis and LibraryNotification.nextTriggerTimeMillis agree on the
 * next firing of a repeating notification with the same start, end and period.
 */
package com.rensazo.recolor.app.notifications

import com.rensazo.recolor.domain.model.ConditionalNotification
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.model.NotificationTarget
import com.rensazo.recolor.domain.notifications.conditions.And
import com.rensazo.recolor.domain.notifications.conditions.NaryApply
import org.junit.Assert.assertEquals
import org.junit.Test

/** When a repeating notification fires next: its start while that is ahead, then the period's boundaries counted from it. */
class NotificationScheduleTest {
  /**
   * An And over no conditions, passed wherever a notification needs a condition.
   */
  private val always = NaryApply(And, emptyList())
  private val home = NotificationTarget("recolor://home")

  @Test
  fun repeatingNotificationsFireAtTheirStartAndOnThePeriodsCountedFromIt() {
    // published from 1000 to 2000, every 10
    val conditional = ConditionalNotification(1, "conditional", "text", always, 1000, 2000, 10, home)
    // Before the start, the answer is the start itself: 995 gives 1000.
    assertEquals(1000L, nextScheduleTimeMillis(conditional, 995))
    // Inside the window, the answer is the next boundary counted from the start: 1025 is 2.5
    // periods past 1000, so 1030.
    assertEquals(1030L, nextScheduleTimeMillis(conditional, 1025))

    val library = LibraryNotification(2, "library", "text", always, 1000, 2000, 10, home)
    assertEquals(1000L, library.nextTriggerTimeMillis(995))
    assertEquals(1030L, library.nextTriggerTimeMillis(1025))
  }
}
