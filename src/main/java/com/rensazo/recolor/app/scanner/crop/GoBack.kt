/*
 * Navigation result that returns from the crop screen; a singleton with no data.
 */
package com.rensazo.recolor.app.scanner.crop

object GoBack : ScannerCropNav()
