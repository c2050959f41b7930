package unnamed

/**
 * The web page of a gallery post (the older version's post link, library/GalleryPostListAdapter).
 */
@Suppress("FunctionName", "UnusedReceiverParameter")
fun AppContext.PostShareUrl(postAuthorId: String, postId: String): String =
  "http://art-gallery.example/u/$postAuthorId/p/$postId"
