package unnamed

import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.gallery.recolorSilo

/**
 * The silo opened when none is named: Recolor's own (the deep links' default silo, "recolor").
 */
fun defaultSilo(): FixedSilo = recolorSilo
