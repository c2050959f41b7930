package com.rensazo.recolor.app.finalize

/**
 * Closes what finalize shows over it (its info or feedback): the presenter hands it on as navigation.
 */
object Dismiss : FinalizeNav()
