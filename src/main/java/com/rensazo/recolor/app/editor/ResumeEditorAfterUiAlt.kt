/*
 * Has the same body as resumeEditorAfterUi: it calls checkpoint.exitEditor with no argument.
 */
package com.rensazo.recolor.app.editor

import unnamed.EditorInput

private suspend fun EditorController.resumeEditorAfterUiAlt(checkpoint: EditorInput) = checkpoint.exitEditor()
