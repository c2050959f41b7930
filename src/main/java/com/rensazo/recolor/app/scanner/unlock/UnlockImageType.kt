/*
 * Unlock kind for a single image, carrying the image's name.
 */
package com.rensazo.recolor.app.scanner.unlock

open class UnlockImageType(open val imageName: String): UnlockType()
