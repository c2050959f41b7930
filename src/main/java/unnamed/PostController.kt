/*
 * Builds the post screen as a Conductor controller: a CommentsController keyed by the author id
 * and the post id.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.gallery.comments.CommentsController

/** A gallery post's screen: the post with its comments. */
object PostController {
  fun newInstance(postAuthorId: String, postId: String): Controller = CommentsController(postAuthorId, postId)
}
