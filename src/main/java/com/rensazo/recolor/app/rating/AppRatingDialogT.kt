package com.rensazo.recolor.app.rating

/**
 * Shorthand for rating dialog transitions, which keep no state (Unit) and emit AppRatingDialogNav
 * results.
 */
internal typealias AppRatingDialogT =
    Transition<AppRatingDialogIntent, Unit, AppRatingDialogNav>
