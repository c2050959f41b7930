/*
 * Data-free silo navigation intent for going back; separate from the profile GoBack of the same
 * name.
 */
package com.rensazo.recolor.app.gallery.silo

internal object GoBack : SiloNav()
