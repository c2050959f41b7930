/*
 * Sealed HighlightsIntent branch; GoBack is a subclass of it.
 */
package com.rensazo.recolor.app.gallery.highlights

sealed class HighlightsNav : HighlightsIntent()
