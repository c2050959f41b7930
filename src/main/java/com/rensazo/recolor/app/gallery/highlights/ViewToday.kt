/*
 * Declares a singleton HighlightsIntent subtype that carries no data.
 */
package com.rensazo.recolor.app.gallery.highlights

object ViewToday : HighlightsIntent()
