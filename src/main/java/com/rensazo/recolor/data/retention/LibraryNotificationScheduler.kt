/*
 * Declares the contract to schedule a whole list of library notifications in one call.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.model.LibraryNotification

interface LibraryNotificationScheduler {
    fun schedule(notifications: List<LibraryNotification>)
}
