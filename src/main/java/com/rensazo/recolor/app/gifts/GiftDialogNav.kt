package com.rensazo.recolor.app.gifts

/**
 * Navigation outcomes, typed as intents so they share that hierarchy.
 */
sealed class GiftDialogNav:GiftDialogIntent()
