/*
 * Binds BaseT to the import screen's intent, state and navigation types, in that order.
 */
package com.rensazo.recolor.app.scanner.import_

typealias ScannerImportT = BaseT<ScannerImportIntent, ScannerImportState, ScannerImportNav>
