package unnamed

// The inspiration screen's library picture carries its images as the library item binders' metadata does (thumbnail
// paths); the controller and the UI name the same path type each their way.

/** A library picture's image path, as the inspiration UI names it. */
typealias Image = ThumbnailPath

/** The same path, as the inspiration controller and presenter name it. */
typealias ItemMeta = ThumbnailPath
