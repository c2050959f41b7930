package unnamed

/** A picture's path on this device, relative to the pictures directory (as the database keeps it). */
typealias LocalFile = RelativePath
