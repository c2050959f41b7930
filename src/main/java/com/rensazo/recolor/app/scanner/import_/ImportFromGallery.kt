/*
 * Singleton navigation event for the gallery import route; it carries no payload.
 */
package com.rensazo.recolor.app.scanner.import_

object ImportFromGallery : ScannerImportNav()
