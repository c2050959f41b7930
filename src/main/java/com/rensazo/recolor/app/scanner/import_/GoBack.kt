/*
 * Singleton navigation event from the scanner import screen, carrying no data.
 */
package com.rensazo.recolor.app.scanner.import_

object GoBack : ScannerImportNav()
