/*
 * Intent with no data that asks the screen to show the styles step.
 */
package com.rensazo.recolor.app.scanner.crop

object GoToStyles : ScannerCropIntent()
