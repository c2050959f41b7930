/*
 * Declares the contract for scheduling jobs from a list of library notifications.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.model.LibraryNotification

interface NewImageNotificationScheduler {
    fun scheduleNotificationJobs(notifications: List<LibraryNotification>)
}
