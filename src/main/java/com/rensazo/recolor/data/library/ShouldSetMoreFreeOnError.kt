package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError

// Falls back to 0 on any error.
internal val shouldSetMoreFreeOnError: (AppError) -> Int = { 0 }
