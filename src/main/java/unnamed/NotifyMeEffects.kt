/*
 * Defines the effects and the state of the notify-me dialog. Every effect extends BaseEffect and
 * so is a navigation event. NotifyMeState holds the flags the dialog renders, and defaults to
 * notifications off, no subscription, zero and alarms available.
 */
package unnamed

/**
 * An effect a dialog's presenter hands on to its controller, which carries it out (a navigation event). A UI may send
 * one as an intent too: the presenter passes it on as it is (NotifyMeDialogPresenter). Done closes the dialog.
 */
abstract class BaseEffect : NavigationEvent() {
  /**
   * A single shared object, referred to as BaseEffect.Done.
   */
  object Done : BaseEffect()
}

/**
 * Asks for what notifications need from API 33 on: the permission to post them, and exact alarms for the scheduled
 * ones (NotifyMeDialogController).
 */
object AlarmPermissionEffect : BaseEffect()

/**
 * What the notify-me dialog's UI asks its presenter for: Enable turns the notify-me notifications on, Schedule also
 * schedules the notification that publishing is possible again (the publish limit dialog).
 */
sealed class NotifyMeEffect : BaseEffect() {
  /**
   * Because NotifyMeEffect is sealed, a when over it needs only Enable and Schedule to be
   * exhaustive.
   */
  object Enable : NotifyMeEffect()

  object Schedule : NotifyMeEffect()
}

/**
 * What the notify-me dialog shows: whether its notifications are on, whether the user has a subscription, when the
 * publish limit ends (the restrictions' next available time, ms since the epoch) and whether exact alarms can be set.
 */
data class NotifyMeState(
  val notifyMeEnabled: Boolean = false,
  val hasSubscription: Boolean = false,
  val restrictionDays: Long = 0L,
  val alarmAvailable: Boolean = true
)
