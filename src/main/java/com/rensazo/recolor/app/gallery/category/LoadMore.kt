/*
 * Stateless singleton intent requesting more posts for the category.
 */
package com.rensazo.recolor.app.gallery.category

object LoadMore : GalleryCategoryIntent()
