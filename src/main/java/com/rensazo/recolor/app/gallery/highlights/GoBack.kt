/*
 * Singleton HighlightsNav intent, a different type from the follow package's GoBack.
 */
package com.rensazo.recolor.app.gallery.highlights

internal object GoBack : HighlightsNav()
