/*
 * Has no state of its own: delay counts milliseconds from the call, and isAvailable can be asked
 * before scheduling.
 */
package unnamed

/**
 * Schedules a notification [delay] ms from now (PublishAvailabilityScheduler: the publish-availability notification
 * job); isAvailable tells whether exact alarms can be set, so the notification comes on time.
 */
interface Scheduler {
  fun isAvailable(): Boolean

  fun schedule(delay: Long)
}
