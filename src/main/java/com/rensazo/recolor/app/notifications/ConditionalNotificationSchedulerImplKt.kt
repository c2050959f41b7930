/*
 * Builds the conditional notification scheduler and converts notifications to and from job extras.
 * The same key constants are used for writing and reading, so both conversions must change
 * together. nextScheduleTimeMillis chooses when a job should fire from the start, end and repeat
 * fields.
 */
package com.rensazo.recolor.app.notifications

import com.rensazo.recolor.app.util.bundles.persistableBundleOf
import com.rensazo.recolor.data.data.json.ConditionalNotificationContext
import com.rensazo.recolor.data.retention.ConditionalNotificationScheduler
import com.rensazo.recolor.domain.model.ConditionalNotification
import com.rensazo.recolor.domain.model.NotificationTarget
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.util.data.Deserializer
import com.rensazo.recolor.domain.util.data.Serializer
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.binding
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.evernote.android.job.util.support.PersistableBundleCompat

/**
 * Bundle keys for each ConditionalNotification field.
 */
private const val ID_KEY = "id"
private const val NAME_KEY = "name"
private const val TEXT_KEY = "text"
private const val CONDITION_KEY = "condition"
private const val PUBLISH_START_DATE_MILLIS_KEY = "publishStartDateMillis"
private const val PUBLISH_END_DATE_MILLIS_KEY = "publishEndDateMillis"
private const val REPEATING_PERIOD_MILLIS_KEY = "repeatingPeriodMillis"
private const val NOTIFICATION_TARGET_KEY = "notificationTarget"

/**
 * Returns a Reader over ConditionalNotificationContext whose block builds the scheduler from the
 * exprSerializer and exprDeserializer in scope there.
 */
fun getConditionalNotificationScheduler(): Reader<ConditionalNotificationContext, ConditionalNotificationScheduler> = reading {
  ConditionalNotificationSchedulerImpl(exprSerializer, exprDeserializer)
}

/**
 * Returns the next fire time after currentTime, or null when none remains. With start 0, period
 * 10, now 25 and end 100 it gives 0 + 10 * (25 / 10 + 1) = 30.
 */
internal fun nextScheduleTimeMillis(notification: ConditionalNotification, currentTime: Long): Long? {
  val startDate = notification.publishStartDateMillis
  val endDate = notification.publishEndDateMillis
  val repeatPeriod = notification.repeatingPeriodMillis

  return when {
    // The repeating branch applies only when the period is positive and the end lies more than one
    // period past now. With start 0, period 10, now 95 and end 100, 100 > 105 fails, start 0 is
    // not after 95, and the result is null.
    repeatPeriod != null &&
    repeatPeriod > 0 &&
    endDate != null &&
    endDate > currentTime + repeatPeriod ->
      if (startDate > currentTime) startDate
      else startDate + repeatPeriod * ((currentTime - startDate) / repeatPeriod + 1)
    // A non-repeating or ending notification fires once, at its start, if that is still ahead.
    startDate > currentTime -> startDate
    else -> null
  }
}

fun ConditionalNotification.toPersistableBundle(
  exprSerializer: Serializer<Expr, String>
): PersistableBundleCompat {
  // The condition is stored as its serialized string and the target as its url.
  return persistableBundleOf(
      ID_KEY to id,
      NAME_KEY to name,
      TEXT_KEY to text,
      CONDITION_KEY to exprSerializer.serialize(condition),
      PUBLISH_START_DATE_MILLIS_KEY to publishStartDateMillis,
      PUBLISH_END_DATE_MILLIS_KEY to publishEndDateMillis,
      REPEATING_PERIOD_MILLIS_KEY to repeatingPeriodMillis,
      NOTIFICATION_TARGET_KEY to target.url
  )
}

/**
 * Reverses toPersistableBundle. Missing keys fall back to defaults, so only a condition that fails
 * to deserialize makes bind short-circuit to the Left result.
 */
fun PersistableBundleCompat.toConditionalNotification(
  exprDeserializer: Deserializer<Hk<EitherK, Unit>, String, Expr>
): Either<Unit, ConditionalNotification> = Either.binding {
  ConditionalNotification(
      id = getLong(ID_KEY, 0),
      name = getString(NAME_KEY, ""),
      text = getString(TEXT_KEY, ""),
      condition = exprDeserializer.deserialize(getString(CONDITION_KEY, "")).bind(),
      publishStartDateMillis = getLong(PUBLISH_START_DATE_MILLIS_KEY, 0),
      publishEndDateMillis = getLong(PUBLISH_END_DATE_MILLIS_KEY, -1).let { if (it > 0) it else null },
      repeatingPeriodMillis = getLong(REPEATING_PERIOD_MILLIS_KEY, -1).let { if (it > 0) it else null },
      target = NotificationTarget(getString(NOTIFICATION_TARGET_KEY, ""))
  ).pure
}
