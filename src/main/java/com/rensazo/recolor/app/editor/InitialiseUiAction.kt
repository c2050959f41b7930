/*
 * Builds a UI setup action that may set Editor.autoShown and then locks the palettes.
 */
package com.rensazo.recolor.app.editor

import com.rensazo.recolor.databinding.EditorBinding
import unnamed.EditorInput

/**
 * Nothing runs until the returned lambda is called; autoShown changes only when config.isEnabled
 * is true, and lockPalettes runs either way.
 */
private fun EditorController.initialiseUiAction(binding: EditorBinding, checkpoint: EditorInput): () -> Unit = {
  binding.takeIf { checkpoint.state.config.isEnabled }?.run { Editor.autoShown = true }

  lockPalettes(checkpoint)
}
