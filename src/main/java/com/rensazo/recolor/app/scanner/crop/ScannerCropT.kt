/*
 * Shorthand for scanner crop transitions over ScannerCropState that emit ScannerCropNav results.
 */
package com.rensazo.recolor.app.scanner.crop

internal typealias ScannerCropT =
    Transition<ScannerCropIntent, ScannerCropState, ScannerCropNav>
