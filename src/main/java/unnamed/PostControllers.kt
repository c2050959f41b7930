/*
 * Both factories return a new CommentsController built from the same two ids, so the two gallery
 * entry points open identical screens.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.gallery.comments.CommentsController

// The post screen (the post with its comments) as the gallery's lists open it: the category page
// (postController) and the today page of the highlights (createPostController).

fun postController(postAuthorId: String, postId: String): Controller = CommentsController(postAuthorId, postId)

fun createPostController(postAuthorId: String, postId: String): Controller = CommentsController(postAuthorId, postId)
