package com.rensazo.recolor.app.gallery

/**
 * What the presenter answers once a search is started or cleared: the results come through the
 * state, so the controller opens nothing.
 */
object Noop : GalleryNav()
