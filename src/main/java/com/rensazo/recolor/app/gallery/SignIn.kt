/*
 * Stateless singleton navigation intent, so a handler can match it without checking its fields.
 */
package com.rensazo.recolor.app.gallery

object SignIn : GalleryNav()
