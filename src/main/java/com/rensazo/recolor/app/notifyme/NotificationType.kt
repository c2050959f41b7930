/*
 * Kinds of notify-me dialog; the controller reads one from its DIALOG_TYPE argument.
 */
package com.rensazo.recolor.app.notifyme

enum class NotificationType {
    DAILY_POPUP,
    IMPORT_LOCKED,
    COMMENTING_LOCKED,
    NOTIFY_ME,
    PUBLISH_LIMIT,
    TIRAMISU_NOTIFY_ME
}
