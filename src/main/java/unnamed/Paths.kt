/*
 * Wraps strings in one data class per kind of path so they cannot be mixed up; each is
 * Serializable and compares by its string.
 */
package unnamed

import java.io.Serializable

// Typed paths: the same string means different things as a local file, a remote object, a bundled
// resource or a path in the Recolor library.

data class FilePath(val value: String) : Serializable {
  /**
   * Transforms the string while keeping the FilePath type.
   */
  fun map(f: (String) -> String): FilePath = FilePath(f(value))
}

data class RemotePath(val value: String) : Serializable

data class ResourcePath(val value: String) : Serializable

data class RecolorPath(val value: String) : Serializable

data class ImportedLibraryName(val value: String) : Serializable
