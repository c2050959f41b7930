/*
 * Intent with no data that asks the screen to show the crop step.
 */
package com.rensazo.recolor.app.scanner.crop

object GoToCrop : ScannerCropIntent()
