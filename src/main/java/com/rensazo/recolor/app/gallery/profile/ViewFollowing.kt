/*
 * Data-free navigation intent that shows the following list; a singleton with no fields.
 */
package com.rensazo.recolor.app.gallery.profile

internal object ViewFollowing : ProfileNav()
