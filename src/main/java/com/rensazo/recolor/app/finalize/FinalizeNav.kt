package com.rensazo.recolor.app.finalize

/**
 * Sealed, so a when over FinalizeNav can be exhaustive across its subclasses.
 */
sealed class FinalizeNav : FinalizeIntent()
