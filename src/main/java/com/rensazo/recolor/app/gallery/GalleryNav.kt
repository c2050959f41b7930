package com.rensazo.recolor.app.gallery

/**
 * Sealed subgroup of intents, so a handler can match all three dialog and sign-in intents at once.
 */
sealed class GalleryNav : GalleryIntent()
