/*
 * A contract for one delayed notification job: check whether it is pending, schedule it a delay
 * from now, or cancel it.
 */
package unnamed

/**
 * The notification job that tells the user something is available again (PublishAvailabilityScheduler: publishing):
 * whether one is pending, schedule one [delayMs] ms from now, cancel the pending ones.
 */
interface AvailabilityNotificationScheduler {
  fun isScheduled(): Boolean

  fun schedule(delayMs: Long)

  fun cancel()
}
