/*
 * Calls checkpoint.exitEditor with no argument, unlike the exit variants that pass true.
 */
package com.rensazo.recolor.app.editor

import unnamed.EditorInput

private suspend fun EditorController.resumeEditorAfterUi(checkpoint: EditorInput) = checkpoint.exitEditor()
