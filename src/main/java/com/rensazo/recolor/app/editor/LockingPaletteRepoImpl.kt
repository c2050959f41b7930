/*
 * Builds a deferred result that first reads the unlock state and sets editor rendering from it. It
 * then walks every filter and its schemes from paletteFilters. A filter with a "*" palette in
 * remote config has all its schemes disabled. Otherwise each scheme is set from remote config, the
 * unlock state and the tutorial flag.
 */
package com.rensazo.recolor.app.editor

import com.rensazo.recolor.domain.editor.Palette
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.app.editor.EditorProxy
import com.rensazo.recolor.app.editor.PaletteRepo
import unnamed.RemoteConfigRepo
import unnamed.UnlockRepo
import unnamed.paletteFilters

class LockingPaletteRepoImpl(
  private val remoteConfigRepo: RemoteConfigRepo,
  private val unlockRepo: UnlockRepo,
  private val editorProxy: EditorProxy
) : PaletteRepo {
  override fun lockingPalette(isOpenedInTutorials: Boolean): DeferredEither<Unit> = DeferredEither.build {
    // The unlock result is read first because both the rendering flag and each scheme's state
    // depend on it.
    val isUnlocked = bindAgain(unlockRepo.checkUnlocked())

    editorProxy.setRendering(isOpenedInTutorials || isUnlocked)
    paletteFilters().forEach { (filter, schemes) ->
      if (remoteConfigRepo.config().palettes.contains(Palette(filter, "*"))) {
        schemes.forEach { scheme -> editorProxy.setFilterEnabled(filter, scheme, false) }
      } else {
        schemes.forEach { scheme ->
          // A scheme is locked unless remote config frees it, the user has unlocked it, or it is opened in tutorials
          val enabled =
            !(remoteConfigRepo.config()
              .palettes
              .contains(Palette(filter, scheme)) || isUnlocked || isOpenedInTutorials)
          // An enabled scheme is applied before its enabled flag is set on the editor.
          if (enabled) editorProxy.applyFilter(filter, scheme)
          editorProxy.setFilterEnabled(filter, scheme, enabled)
        }
      }
    }
    // Succeeds with Unit once all filters are visited; the editor changes happen as side effects.
    right(Unit)
  }
}
