/*
 * Navigation event that carries the preset path. It is not a data class, so two instances are
 * equal only by reference.
 */
package com.rensazo.recolor.app.scanner.import_

class ImportPreset(val path: String) : ScannerImportNav()
