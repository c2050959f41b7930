/*
 * Formats a time relative to now: a string resource for intervals from zero to under a minute,
 * otherwise DateUtils with a resolution picked from the interval's size.
 */
package com.rensazo.recolor.app.util.view.time

import android.text.format.DateUtils
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.SafeLayoutContainer

fun SafeLayoutContainer.relativeTimeSpanString(
    timeMillis: Long,
    nowMillis: Long = System.currentTimeMillis()
): CharSequence {
    val interval = nowMillis - timeMillis

    // A negative interval, meaning a future time, skips the resource and goes to DateUtils.
    return if (0L <= interval && interval < DateUtils.MINUTE_IN_MILLIS) {
        containerView.resources.getString(R.string.justNow)
    } else {
        DateUtils.getRelativeTimeSpanString(
            timeMillis,
            nowMillis,
            timeStyleFor(interval)
        )
    }
}


/**
 * Gives the minimum resolution: 90 seconds gives minutes, 3 hours gives hours, and negative or
 * day-plus intervals give days.
 */
private fun timeStyleFor(intervalMillis: Long): Long = when {
    (DateUtils.MINUTE_IN_MILLIS <= intervalMillis) && (intervalMillis < DateUtils.HOUR_IN_MILLIS) -> DateUtils.MINUTE_IN_MILLIS
    (DateUtils.HOUR_IN_MILLIS <= intervalMillis) && (intervalMillis < DateUtils.DAY_IN_MILLIS) -> DateUtils.HOUR_IN_MILLIS
    else -> DateUtils.DAY_IN_MILLIS
}
