/*
 * Navigation intents form a sealed subset of import intents, so every navigation event is also an
 * intent.
 */
package com.rensazo.recolor.app.scanner.import_

sealed class ScannerImportNav : ScannerImportIntent()
