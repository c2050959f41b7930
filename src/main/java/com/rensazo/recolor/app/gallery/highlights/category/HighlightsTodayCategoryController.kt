package com.rensazo.recolor.app.gallery.highlights.category

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.items.GalleryDetailedPostItemUi
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.Post
import unnamed.AnimationChangeHandler
import unnamed.Animations
import unnamed.Data
import unnamed.GalleryDetailedPostItemsBinding
import com.rensazo.recolor.R.layout as Layouts
import unnamed.Navigation
import unnamed.OpenLink
import unnamed.OpenPicture
import unnamed.OpenPost
import unnamed.OpenProfile
import unnamed.PushChangeHandler
import unnamed.SharePost
import unnamed.ShowMessage
import unnamed.ShowPostOptions
import unnamed.ShowPremium
import unnamed.ShowSignIn
import unnamed.UiJob
import unnamed.createPostController
import unnamed.highlightsTodayPresenter
import unnamed.popController
import unnamed.pushController
import unnamed.viewBinding

/**
 * Controller for the detailed post list in the Today highlights category; the list and the focused
 * post come from the caller's constructor arguments.
 */
class HighlightsTodayCategoryController :
  ArchController<Navigation, GalleryDetailedPostItemUi> {
  override val retained = true

  private val items: List<Post>?
  private val post: Post?
  private val data: Data?

  constructor() : super(Layouts.gallery_detailed_post_items) {
    items = null
    post = null
    data = null
  }

  /**
   * Passes null to the superclass, which the no-argument constructor does not do.
   */
  constructor(items: List<Post>?, post: Post?, data: Data?) :
    super(Layouts.gallery_detailed_post_items, null) {
    this.items = items
    this.post = post
    this.data = data
  }

  /**
   * This is a getter, so each read builds a new presenter from the current fields. It needs the
   * application context, and the !! throws if the controller is not attached yet.
   */
  override val presenterProvider: Presenter<*, Navigation>
    get() = highlightsTodayPresenter((applicationContext!! as RecolorApplication).galleryContext, items, post, data)

  override fun createUi(view: View, uiJob: UiJob): GalleryDetailedPostItemUi = GalleryDetailedPostItemUi(binding)

  /**
   * Navigation events from the presenter are routed here; any event type not listed is ignored
   * without error.
   */
  override fun handleNavigation(nav: Navigation) {
    when (nav) {
      is ShowMessage -> showMessage(nav.message)
      is OpenPicture -> openPicture(nav.picture)
      is OpenLink -> openLink(nav.link)
      is SharePost -> sharePost(nav.post)
      is ShowSignIn -> showSignIn()
      is ShowPremium -> showPremium()
      is OpenProfile -> parentController?.let { it.pushController(ProfileController(nav.userId), changeHandler = PushChangeHandler(false)) }
      is OpenPost -> hostController?.let {
        // The post screen is pushed on the host controller rather than the parent, so it can cover
        // the whole surrounding screen.
        val controller = createPostController(nav.post.authorId, nav.post.id)
        // the opened post reports back to this controller
        controller.targetController = this
        it.pushController(controller, changeHandler = PushChangeHandler(false)) }
      is ShowPostOptions -> hostController?.let { it.pushController(PostBottomSheetController(nav.post.authorId, nav.post.id, nav.post.displayName), changeHandler = AnimationChangeHandler(Animations.enterAnimation, Animations.exitAnimation)) }
    }
  }

  /**
   * The animate flag is not used; going back always pops the parent controller, and does nothing
   * when there is no parent.
   */
  override fun goBack(animate: Boolean) {
    parentController?.let { it.popController() }
  }

  /**
   * The binding is bound lazily to the inflated view, so createUi must run only after the layout
   * exists.
   */
  private val binding by viewBinding(GalleryDetailedPostItemsBinding::bind)
}
