/*
 * Statuses that ImageBinder uses to choose badges, backgrounds and the count-down card.
 */
package com.rensazo.recolor.app.util.view.images

enum class ImageStatus {
    NEW,
    ADS_LOCKED,
    FREE,
    NO_BADGE,
    DAILY_ADS,
    COUNT_DOWN
}
