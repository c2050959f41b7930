package com.rensazo.recolor.domain.model

import unnamed.ImportedLibraryName
import unnamed.RecolorPath

/**
 * Closed set of library sources, so a when over it needs no else branch.
 */
sealed class LibraryPath {
  data class Imported(val name: ImportedLibraryName) : LibraryPath()
  data class Recolor(val path: RecolorPath) : LibraryPath()
}
