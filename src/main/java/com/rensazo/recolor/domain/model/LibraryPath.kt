package com.rensazo.recolor.domain.model

import unnamed.FilePath
import unnamed.ImportedLibraryName
import unnamed.RecolorPath

/**
 * Closed set of library sources, so a when over it needs no else branch.
 */
sealed class LibraryPath {
  data class Imported(val name: ImportedLibraryName) : LibraryPath() {
    /** An imported file by its path relative to the scan folder. */
    constructor(path: FilePath) : this(ImportedLibraryName(path.value))
  }
  data class Recolor(val path: RecolorPath) : LibraryPath()
}
