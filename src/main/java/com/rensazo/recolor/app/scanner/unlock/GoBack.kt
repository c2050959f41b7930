/*
 * Singleton back-navigation event for the unlock dialog, a separate type from the import GoBack.
 */
package com.rensazo.recolor.app.scanner.unlock

object GoBack : UnlockDialogNav()
