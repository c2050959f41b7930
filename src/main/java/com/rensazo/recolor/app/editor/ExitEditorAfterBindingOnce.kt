/*
 * Has the same body as the retry variant: it calls checkpoint.exitEditor with the flag set to
 * true.
 */
package com.rensazo.recolor.app.editor

import unnamed.EditorInput

private suspend fun EditorController.exitEditorAfterBindingOnce(checkpoint: EditorInput) = checkpoint.exitEditor(true)
