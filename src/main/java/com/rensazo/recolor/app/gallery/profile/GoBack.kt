/*
 * Data-free navigation intent that goes back from the profile; a single shared instance.
 */
package com.rensazo.recolor.app.gallery.profile

internal object GoBack : ProfileNav()
