/*
 * Root of the rating dialog's intents; sealed, so every subtype stays in this package.
 */
package com.rensazo.recolor.app.rating

sealed class AppRatingDialogIntent
