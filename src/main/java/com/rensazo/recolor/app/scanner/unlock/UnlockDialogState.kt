/*
 * Dialog state with an optional ad state that is null by default.
 */
package com.rensazo.recolor.app.scanner.unlock

import com.rensazo.recolor.app.ads.state.AdState

data class UnlockDialogState(
    val adState: AdState? = null
)
