/*
 * Locks the checkpoint's palettes through the editor proxy and observes the result with
 * paletteLockObserver.
 */
package com.rensazo.recolor.app.editor

import unnamed.EditorInput

private suspend fun EditorController.lockPalettesBody(checkpoint: EditorInput) {
  checkpoint.state.lockPalettes(checkpoint.palettes, editorProxy())
    .observe(paletteLockObserver)
}
