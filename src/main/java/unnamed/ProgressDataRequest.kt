package unnamed

/**
 * A picture's colouring progress sent to the gallery API: the user, the picture and the progress
 * data itself.
 */
data class ProgressDataRequest(val uid: String, val pid: String, val progressData: String)
