package com.rensazo.recolor.app.home.old

/**
 * Singleton request for the notification permission (a runtime permission from API 33 on).
 */
object RequestNotificationPermission : OldHomeNav()
