/*
 * Private tuning constants for a like bounce, visible only within this file.
 */
package com.rensazo.recolor.app.gallery

private const val LIKE_BOUNCE_FREQUENCY = 20.0

private const val LIKE_BOUNCE_AMPLITUDE = 0.2
