package com.rensazo.recolor.app.gallery

/**
 * What the presenter answers when an intent needs a signed-in user and none is, and what the UI
 * sends when back or the search bar asks for nothing more (the presenter hands it on as it is):
 * the controller opens nothing.
 */
object NoAction : GalleryNav()
