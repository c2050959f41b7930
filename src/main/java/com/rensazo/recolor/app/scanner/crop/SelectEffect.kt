/*
 * Intent that picks one of the scanner effects and carries the chosen Effect.
 */
package com.rensazo.recolor.app.scanner.crop

import com.rensazo.recolor.app.effects.Effect

class SelectEffect(val effect: Effect) : ScannerCropIntent()
