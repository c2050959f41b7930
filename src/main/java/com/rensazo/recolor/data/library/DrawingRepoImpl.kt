package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.binary.BinaryRepo
import com.rensazo.recolor.domain.model.Drawing
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.data.library.DrawingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

class DrawingRepoImpl(
        private val binaryRepo: BinaryRepo
): DrawingRepo {
  /**
   * Required reads go straight to the repo with no null fallback.
   */
  private fun readBinary(s: String) = binaryRepo[s]

  /**
   * A null path, or a path the repo returns nothing for, becomes a successful null result, so a
   * missing optional file never fails the whole drawing.
   */
  private fun readOptionalBinary(s: String?) =
          if (s == null) DeferredEither.rightDeferred(null)
          else binaryRepo[s] ?: DeferredEither.rightDeferred(null)

  override operator fun get(resources: LibraryItemResourcesData) = DeferredEither {
    // All ten deferred values are combined, and the Drawing is built only when every one succeeds;
    // a failure reading the art or index file fails the result.
    map(
            readBinary(resources.artPath.path),
            readBinary(resources.indexPath.path),
            readOptionalBinary(resources.index2Path),
            readOptionalBinary(resources.normalMapPath),
            readOptionalBinary(resources.controlMapPath),
            readOptionalBinary(resources.envMapPath),
            readOptionalBinary(resources.skyBackgroundPath),
            readOptionalBinary(resources.tobjPath),
            DeferredEither.rightDeferred(resources.isScan),
            DeferredEither.rightDeferred(resources.config3d)
    ) { art, indices, indices2, normalMap, controlMap, envMap, skyBackground, tobj, isScan, configFile3d ->
      Drawing(
              art, indices, indices2, normalMap, controlMap, envMap, skyBackground, tobj, isScan, configFile3d
      )
    }
  }
}
