package com.rensazo.recolor.app.activity.notification

/**
 * What the notification list sends its presenter (which takes Any): a Navigation, Refresh or LoadMore.
 */
typealias GalleryNotificationEvent = Any
