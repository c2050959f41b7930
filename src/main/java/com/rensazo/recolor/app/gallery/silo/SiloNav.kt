package com.rensazo.recolor.app.gallery.silo

/**
 * Navigation values are also intents and can share the intent stream.
 */
internal sealed class SiloNav : SiloIntent()
