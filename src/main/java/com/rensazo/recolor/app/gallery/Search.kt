package com.rensazo.recolor.app.gallery

/**
 * Intent carrying the raw search query string, passed through without any checks.
 */
class Search(val query: String) : GalleryIntent()
