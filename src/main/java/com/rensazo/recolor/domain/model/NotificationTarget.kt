/*
 * Wraps a link URL string and provides fixed instances under the recolorbook scheme.
 */
package com.rensazo.recolor.domain.model

/**
 * Equality comes from the URL, so a target built from the same string equals its matching
 * constant.
 */
data class NotificationTarget(val url: String) {
    companion object {
        val HOME = NotificationTarget("recolorbook://home")
        val ACTIVITY = NotificationTarget("recolorbook://activity")
        val NEWS = NotificationTarget("recolorbook://news")
        val GALLERY = NotificationTarget("recolorbook://gallery")
        val MY_WORKS = NotificationTarget("recolorbook://myworks")
    }
}
