/*
 * Sealed root of import-screen intents, so a when over them can be exhaustive.
 */
package com.rensazo.recolor.app.scanner.import_

sealed class ScannerImportIntent
