/*
 * Stateless singleton intent asking the category screen to reload its content.
 */
package com.rensazo.recolor.app.gallery.category

object Refresh : GalleryCategoryIntent()
