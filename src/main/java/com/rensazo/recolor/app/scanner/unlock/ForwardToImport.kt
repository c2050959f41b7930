/*
 * Navigation event that sends the unlock dialog on to the import screen.
 */
package com.rensazo.recolor.app.scanner.unlock

object ForwardToImport : UnlockDialogNav()
