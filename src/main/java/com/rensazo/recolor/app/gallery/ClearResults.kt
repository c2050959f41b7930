package com.rensazo.recolor.app.gallery

/**
 * Ends the user search: the search source is cancelled and its results dropped.
 */
object ClearResults : GalleryIntent()
