/*
 * Converts a LibraryNotification to and from the PersistableBundleCompat extras carried by a
 * scheduled job, and computes when it should next fire. toExtras writes each field under a key
 * that toLibraryNotification reads back, turning the condition expression into a string and back
 * with the serializer pair. toScheduler passes that same pair from a LibraryNotificationContext
 * into LibraryNotificationSchedulerImpl. nextTriggerTimeMillis yields either the start date while
 * it is still ahead, or the next repeat boundary, or null.
 */
package com.rensazo.recolor.app.notifications

import com.evernote.android.job.util.support.PersistableBundleCompat
import com.rensazo.recolor.data.data.json.LibraryNotificationContext
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.model.NotificationTarget
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.binding
import unnamed.ExprDeserializer
import unnamed.ExprSerializer
import com.rensazo.recolor.data.retention.LibraryNotificationScheduler
import com.rensazo.recolor.app.util.bundles.persistableBundleOf as extrasOf

fun LibraryNotificationContext.toScheduler(): LibraryNotificationScheduler =
  LibraryNotificationSchedulerImpl(exprSerializer, exprDeserializer)

fun LibraryNotification.nextTriggerTimeMillis(nowMillis: Long): Long? = computeNextTriggerMillis(this, nowMillis)

private fun computeNextTriggerMillis(notification: LibraryNotification, nowMillis: Long): Long? =
  with(notification) {
    val startMillis = publishStartDateMillis
    val endMillis = publishEndDateMillis
    val periodMillis = repeatingPeriodMillis

    // Repeating applies only while the end is more than one period beyond now. For example,
    // start=1000, period=500, end=5000, now=1700 gives 1000 + 500 * (700 / 500 + 1) = 2000.
    when {
      periodMillis != null &&
        periodMillis > 0 &&
        endMillis != null &&
        endMillis > nowMillis + periodMillis ->
        // Next period boundary counted from the publish start
        if (startMillis > nowMillis) startMillis
        else startMillis + periodMillis * ((nowMillis - startMillis) / periodMillis + 1)
      // Non-repeating notifications, or repeating ones ending within a period, fire only at a
      // start still in the future.
      startMillis > nowMillis -> startMillis
      else -> null
    }
  }

/**
 * Missing keys fall back to defaults. Deserializing the condition is the only step here that can
 * fail the result.
 */
fun PersistableBundleCompat.toLibraryNotification(exprDeserializer: ExprDeserializer): Either<Unit, LibraryNotification> =
  Either.binding {
    val id = getLong("id", 0)
    val name = getString("name", "")
    val text = getString("text", "")
    val condition = exprDeserializer.deserialize(getString("condition", "")).bind()
    val startMillis = getLong("publishStartDateMillis", 0)
    val endDateMillis = getLong("publishEndDateMillis", -1)
    // The -1 default plus the <= 0 check turn an absent, zero or negative end into null. The same
    // applies to the period below.
    val endDateMillisMaybe = if (endDateMillis <= 0) null else endDateMillis
    val periodMillis = getLong("repeatingPeriodMillis", -1)
    val periodMillisMaybe = if (periodMillis <= 0) null else periodMillis
    val notificationTarget = getString("notificationTarget", "")

    LibraryNotification(
      id,
      name,
      text,
      condition,
      startMillis,
      endDateMillisMaybe,
      periodMillisMaybe,
      NotificationTarget(notificationTarget)
    ).pure
  }

/**
 * Keys must stay identical to those read in toLibraryNotification, or decoding falls back to
 * defaults.
 */
fun LibraryNotification.toExtras(exprSerializer: ExprSerializer) =
  extrasOf(
    "id" to id,
    "name" to name,
    "text" to text,
    "condition" to exprSerializer.serialize(condition),
    "publishStartDateMillis" to publishStartDateMillis,
    "publishEndDateMillis" to publishEndDateMillis,
    "repeatingPeriodMillis" to repeatingPeriodMillis,
    "notificationTarget" to target.url
  )
