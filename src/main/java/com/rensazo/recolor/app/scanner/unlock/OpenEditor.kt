/*
 * Navigation event naming the image to open in the editor, compared by value.
 */
package com.rensazo.recolor.app.scanner.unlock

data class OpenEditor(val imageName: String) : UnlockDialogNav()
