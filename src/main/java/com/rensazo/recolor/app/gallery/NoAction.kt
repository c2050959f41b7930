package com.rensazo.recolor.app.gallery

/**
 * What the presenter answers when an intent needs a signed-in user and none is: the controller
 * opens nothing.
 */
object NoAction : GalleryNav()
