package com.rensazo.recolor.domain.analytics

/** The rating dialog's answer (AppRatingDialogPresenter): "visit_play_store" or "cancel_dialog". */
data class RatingDialogEvent(val action: String) : Event()
