package com.rensazo.recolor.app.rating

/**
 * Navigation result for cancelling the rating dialog; a singleton with no data.
 */
object Cancel : AppRatingDialogNav()
