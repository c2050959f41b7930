/*
 * Silo navigation intent that carries a SiloFilter; as a plain class it compares by identity, not
 * by filter.
 */
package com.rensazo.recolor.app.gallery.silo

internal class ViewFilter(val filter: SiloFilter) : SiloNav()
