package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError

// Falls back to true on any error.
internal val tutorialPicturesOnError: (AppError) -> Boolean = { true }
