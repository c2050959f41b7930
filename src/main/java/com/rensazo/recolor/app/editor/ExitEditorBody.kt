/*
 * Chooses one way out of the editor: show an error message, go back to the imported works, or
 * finish.
 */
package com.rensazo.recolor.app.editor

import com.rensazo.recolor.app.deeplink.TargetMyWorks
import com.rensazo.recolor.app.myworks.Imported
import unnamed.finish

private suspend fun EditorController.exitEditorBody(showErrorMessage: Boolean) {
  // The branches are checked in order, so when showErrorMessage is true only the message is shown,
  // even if openedFromImported is also true.
  when {
    showErrorMessage -> this.showErrorMessage()
    openedFromImported -> navigateTo(TargetMyWorks(Imported, importedPictureId))
    else -> finish()
  }
}
