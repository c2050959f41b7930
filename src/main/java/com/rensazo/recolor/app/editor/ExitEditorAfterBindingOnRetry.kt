/*
 * Called when a picture bind fails; it calls the checkpoint's exitEditor with true.
 */
package com.rensazo.recolor.app.editor

import unnamed.EditorInput

internal suspend fun EditorController.exitEditorAfterBindingOnRetry(checkpoint: EditorInput) = checkpoint.exitEditor(true)
