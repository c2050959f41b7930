/*
 * Sealed root of unlock-dialog intents, so a when over them can be exhaustive.
 */
package com.rensazo.recolor.app.scanner.unlock

sealed class UnlockDialogIntent
