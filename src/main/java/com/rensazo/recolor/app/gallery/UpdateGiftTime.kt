package com.rensazo.recolor.app.gallery

/**
 * Stateless singleton intent with no data; one instance is shared everywhere.
 */
object UpdateGiftTime : GalleryIntent()
