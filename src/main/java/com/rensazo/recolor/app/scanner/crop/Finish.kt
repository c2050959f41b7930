/*
 * Intent carrying the two finished bitmaps, an overlay image and an index image.
 */
package com.rensazo.recolor.app.scanner.crop

import android.graphics.Bitmap

class Finish(val overlayImage: Bitmap, val indexImage: Bitmap) : ScannerCropIntent()
