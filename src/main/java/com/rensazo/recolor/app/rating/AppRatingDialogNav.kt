package com.rensazo.recolor.app.rating

/**
 * Intents that finish the rating dialog with navigation; each one is also an
 * AppRatingDialogIntent.
 */
sealed class AppRatingDialogNav : AppRatingDialogIntent()
