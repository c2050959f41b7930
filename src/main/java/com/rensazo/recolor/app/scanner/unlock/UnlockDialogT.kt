/*
 * Binds BaseT to the unlock dialog's intent, state and navigation types.
 */
package com.rensazo.recolor.app.scanner.unlock

typealias UnlockDialogT = BaseT<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav>
