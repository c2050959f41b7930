/*
 * Stateless singleton intent with no data; one instance is shared everywhere.
 */
package com.rensazo.recolor.app.gallery

object LoadMore : GalleryIntent()
