/*
 * Abstract rather than sealed, so a when over navigation events needs an else branch.
 */
package com.rensazo.recolor.app.scanner.unlock

abstract class UnlockDialogNav : UnlockDialogIntent()
