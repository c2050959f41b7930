package com.rensazo.recolor.app.signin.signup.email

import android.net.Uri
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Asks for a profile picture; completes with the picked image's URI (null when none was picked).
 */
typealias ProfilePictureUriProvider = () -> DeferredEither<AppError, Uri?>
