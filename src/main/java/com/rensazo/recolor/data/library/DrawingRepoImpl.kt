/*
 * Builds a Drawing for a library item by reading its resource files through BinaryRepo and
 * combining all results into one DeferredEither. Art and index files are required, while the six
 * optional paths go through readOptionalBinary, so a missing or unreadable optional file yields a
 * null field instead of an error.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.library.BinaryRepo
import com.rensazo.recolor.domain.model.Drawing
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.library.DrawingRepo
import com.rensazo.recolor.domain.util.functional.hk.map
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.recover

class DrawingRepoImpl(
        private val binaryRepo: BinaryRepo
): DrawingRepo {
  /**
   * Used for required files: errors from getBinary are not recovered, so they carry through to the
   * combined result.
   */
  private fun readBinary(s: String) = DeferredEither(binaryRepo.getBinary(s))

  /**
   * A null path, or a path the repo fails to read, becomes a successful null result, so a
   * missing optional file never fails the whole drawing.
   */
  private fun readOptionalBinary(s: String?): DeferredEither<AppError, ByteArray?> =
          if (s == null) DeferredEither.right(null)
          else DeferredEither<AppError, ByteArray?>(binaryRepo.getBinary(s)).recover { null }

  /**
   * Values reach the Drawing constructor in the same order as the map arguments; since most share
   * the type ByteArray?, reordering either list would silently swap fields.
   */
  override operator fun get(item: DetailedLibraryItem) = item.resources.let { resources -> DeferredEither<AppError, Drawing> {
    // isScan and config3d are already known, so they are wrapped as right values only to fit map's
    // arguments.
    map(
            readBinary(resources.artPath.value),
            readBinary(resources.indexPath.value),
            readOptionalBinary(resources.index2Path?.value),
            readOptionalBinary(resources.normalMapPath?.value),
            readOptionalBinary(resources.controlMapPath?.value),
            readOptionalBinary(resources.envMapPath?.value),
            readOptionalBinary(resources.skyBackgroundPath?.value),
            readOptionalBinary(resources.tobjPath?.value),
            DeferredEither.right(resources.isScan),
            DeferredEither.right(resources.config3d)
    ) { art, indices, indices2, normalMap, controlMap, envMap, skyBackground, tobj, isScan, configFile3d ->
      Drawing(
              art, indices, indices2, normalMap, controlMap, envMap, skyBackground, tobj, isScan, configFile3d
      )
    }
  } }
}
