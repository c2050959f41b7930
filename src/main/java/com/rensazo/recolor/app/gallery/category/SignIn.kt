/*
 * Singleton navigation intent that asks to take the user to sign-in.
 */
package com.rensazo.recolor.app.gallery.category

object SignIn : GalleryCategoryNav()
