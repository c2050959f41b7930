/*
 * Sealed base for deep-link target configurations, so a when can cover every subclass.
 */
package com.rensazo.recolor.app.deeplink

sealed class TargetConfig
