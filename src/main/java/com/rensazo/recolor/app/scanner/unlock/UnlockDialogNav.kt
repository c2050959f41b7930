package com.rensazo.recolor.app.scanner.unlock

/**
 * Navigation events double as intents, so a view can emit them directly.
 */
sealed class UnlockDialogNav : UnlockDialogIntent()
