/*
 * Thin adapters that give the comments screen its binders, dispatchers and view helpers, each
 * forwarding to a single existing function or constructor.
 */
package unnamed

import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.gallery.DetailedPostBinder
import com.rensazo.recolor.app.gallery.comments.CommentBinder
import kotlinx.coroutines.Dispatchers

/** The dispatchers the views' work runs on. */
object UiDispatchers {
  /**
   * Returns Dispatchers.Main, so work launched with it runs on the Android main thread, where
   * views may be touched.
   */
  fun main() = Dispatchers.Main
}

/**
 * The post at the head of its comments: liking and the options popup (when [showPopup]); no
 * comments button (the comments are below) and no recolor; [showUserAvatar] redraws the author's
 * avatar on every change.
 */
fun CommentsBinding.detailedPostBinder(showUserAvatar: Boolean, showPopup: Boolean) =
  DetailedPostBinder(false, false, showPopup, showUserAvatar)

/** The comment rows under the post. */
internal fun CommentsBinding.commentBinder() = CommentBinder()

/** The drawable the theme attribute [attr] names, in this toolbar's theme. */
fun Toolbar.themeDrawable(attr: Int) = navigationIcon(attr)

/** The context the taps of a bound row are handed on in (the main thread's). */
fun bindScope(): kotlin.coroutines.CoroutineContext = Dispatchers.Main

/** The Glide request manager of [view]'s screen, as View.findRequestManager. */
fun findRequestManager(view: android.view.View) = view.findRequestManager()

/** An overlay over the screen (behind a sheet): padded by the system bars' bottom inset when [bottom]. */
fun android.view.View.overlay(bottom: Boolean = false) = applyStandardInsets(bottom = bottom)
