/*
 * Hosts the comment list for one post, identified by the post author and post id in the argument
 * bundle. The presenter comes from the application's gallery context, and its navigation events
 * arrive in renderState, which routes each one to a back step or a pushed screen. A back press
 * goes through the UI when it exists, so closing runs through the presenter. goBack pops this
 * screen and, only when allowed, tells the target controller that it completed.
 */
package com.rensazo.recolor.app.gallery.comments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.commentbottomsheet.CommentBottomSheetController
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.moderator.checkAccountLocked
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.auth.isCurrentUser
import unnamed.CommentsBinding as GalleryPostCommentsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.rensazo.recolor.R.anim as Animators
import com.rensazo.recolor.R.layout as Layouts
import com.rensazo.recolor.app.gallery.comments.OpenCommentOptions as OpenComment
import com.rensazo.recolor.app.gallery.comments.OpenOptions as OpenPost
import com.rensazo.recolor.app.gallery.comments.NavToUser as OpenProfile
import unnamed.OverlayAnimator as OverlayWithAnimator
import unnamed.ResultTarget
import unnamed.ScreenChangeHandler
import androidx.core.os.bundleOf as bundleFrom
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.viewBinding

internal class CommentsController(
  args: Bundle
): ArchController<CommentsIntent, CommentsState, CommentsNav>(Layouts.galleryPostComments, args) {
  /**
   * The secondary constructor writes both keys; a bundle missing either one fails these casts when
   * the controller is created.
   */
  private val postAuthorId = args.getString("POST_AUTHOR_ID") as String
  private val postId = args.getString("POST_ID") as String

  override fun isBackPressEnabled(): Boolean = true

  /**
   * The system back goes the way of the toolbar's: the presenter closes the comments and tells
   * whether the post changed meanwhile.
   */
  override val backCallback = object : OnBackPressedCallback(false) {
    // Before a CommentsUi exists, the safe cast yields null and the screen closes directly with
    // allowed = false, so no target is notified.
    override fun handleOnBackPressed() {
      (ui as? CommentsUi)?.emit(GoBack) ?: goBack(false)
    }
  }

  override fun presenterProvider(): Presenter<CommentsIntent, CommentsState, CommentsNav> = (applicationContext!! as RecolorApplication)
    .galleryContext
    .createCommentsPresenter(postAuthorId, postId, (applicationContext as RecolorApplication).remoteConfigRepo)

  override fun renderState(state: CommentsNav) {
    handleNavigation(state)
  }

  protected fun handleNavigation(nav: CommentsNav) {
    when (nav) {
      is CommentsClosed   -> nav.run { goBack(allowed) }
      GoBack              -> goBack(false)
      is OpenProfile      -> pushController(
        ProfileController(nav.authorId),
        changeHandler = ScreenChangeHandler(false)
      )
      is OpenPost         -> pushController(
        nav.post.run { PostBottomSheetController(authorId, id, displayName) },
        changeHandler = OverlayWithAnimator(Animators.overlayEnter, Animators.overlayExit)
      )
      is OpenComment      -> pushController(
        nav.comment.run {
          // The sheet gets this screen's post ids together with the tapped comment's own author
          // id, id and text.
          CommentBottomSheetController(
            this@CommentsController.postAuthorId,
            this@CommentsController.postId,
            authorId,
            id,
            text
          )
        },
        changeHandler = OverlayWithAnimator(Animators.overlayEnter, Animators.overlayExit)
      )
      CommentingLocked    -> pushNotifyMeDialog(NotificationType.COMMENTING_LOCKED)
      SignIn              -> pushController(
        SignInOptionsController(),
        changeHandler = ScreenChangeHandler(false)
      )
    }
  }

  /**
   * The pop happens first, and the target is notified only for allowed closes. For example,
   * CommentsClosed(allowed = true) notifies it, while GoBack and the back-press fallback pass
   * false and do not.
   */
  override fun goBack(allowed: Boolean) {
    router.popController(this)
    if (allowed) (targetController as? ResultTarget)?.notifyCompleted()
  }

  private val binding by viewBinding(GalleryPostCommentsBinding::bind)

  override fun createUi(view: View, uiJob: Job): CommentsUi {
    val binding = this.binding

    val galleryContext = (applicationContext!! as RecolorApplication).galleryContext

    // This is true when the signed-in user is not the post's author, and it is passed to
    // CommentsUi.
    val isOtherUser = !galleryContext.authInteractor.isCurrentUser(postAuthorId)

    return CommentsUi(
      binding,
      isOtherUser
    )
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    // This runs on every attach, so the account-lock check repeats each time the view is attached
    // again.
    launch(Dispatchers.Main) {
      checkAccountLocked()
    }
  }

  constructor(postAuthorId: String, postId: String): this(
    bundleFrom("POST_AUTHOR_ID" to postAuthorId, "POST_ID" to postId)
  )
}
