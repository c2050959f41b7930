/*
 * Module-internal category pairing a gallery silo with one silo option.
 */
package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.app.gallery.GallerySilo
import com.rensazo.recolor.domain.silo.SiloOption

internal class SiloCategory(val fixedSilo: GallerySilo, val option: SiloOption) : Category()
