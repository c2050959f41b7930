/*
 * Sealed root of this package's intents, so a when expression over it can cover its subclasses
 * exhaustively.
 */
package com.rensazo.recolor.app.myworks.imported

sealed class ImportedIntent
