/*
 * Data-free navigation intent that leads to sign-in from the profile; a single shared instance.
 */
package com.rensazo.recolor.app.gallery.profile

internal object SignIn : ProfileNav()
