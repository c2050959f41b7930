/*
 * UnlockImageType variant whose value equality rests solely on imageName.
 */
package com.rensazo.recolor.app.scanner.unlock

data class FreePictureUnlock(override val imageName: String) : UnlockImageType(imageName)
