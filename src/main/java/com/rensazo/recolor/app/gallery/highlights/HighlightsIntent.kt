/*
 * Sealed root of highlights intents, so when-expressions over its subclasses can be exhaustive.
 */
package com.rensazo.recolor.app.gallery.highlights

sealed class HighlightsIntent
