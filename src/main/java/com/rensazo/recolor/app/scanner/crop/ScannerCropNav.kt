/*
 * Intents that end in navigation; sealed, and each one is also a ScannerCropIntent.
 */
package com.rensazo.recolor.app.scanner.crop

sealed class ScannerCropNav : ScannerCropIntent()
