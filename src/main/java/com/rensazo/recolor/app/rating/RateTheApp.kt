package com.rensazo.recolor.app.rating

/**
 * Navigation result for choosing to rate the app; a singleton with no data.
 */
object RateTheApp : AppRatingDialogNav()
