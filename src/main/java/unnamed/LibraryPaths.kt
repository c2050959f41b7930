/*
 * Two factories that wrap a library API string unchanged into a RecolorPath, one for thumbnails
 * and one for picture resources.
 */
package unnamed

/**
 * A library item's thumbnail as the library API names it: a path in the Recolor library.
 */
object ResourcePaths {
  fun fromThumb(thumb: String): RecolorPath = RecolorPath(thumb)
}

/**
 * A picture resource (index, art) as the library API names it: a path in the Recolor library.
 */
object LibraryPathResolver {
  fun resolve(resource: String): RecolorPath = RecolorPath(resource)
}
