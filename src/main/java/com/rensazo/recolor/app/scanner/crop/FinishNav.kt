/*
 * Navigation result that leaves the crop screen with the finished item's name.
 */
package com.rensazo.recolor.app.scanner.crop

class FinishNav(val itemName: String) : ScannerCropNav()
