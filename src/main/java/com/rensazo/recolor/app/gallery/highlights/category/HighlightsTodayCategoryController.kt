/*
 * Shows a detailed list of highlighted posts and turns the presenter's navigation values into
 * screen changes. The presenter is built from the optional starting items, post and session given
 * to the constructor and runs on the application's gallery context. createUi wraps the view
 * binding. renderState either recolors a picture, shows sign-in, pushes a profile onto the parent,
 * or opens a post or its options sheet from this controller. Going back pops through the parent
 * controller.
 */
package com.rensazo.recolor.app.gallery.highlights.category

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.items.GalleryDetailedPostItemUi
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.Post
import unnamed.AnimChangeHandler as AnimationChangeHandler
import com.rensazo.recolor.R.anim as Animations
import unnamed.Session as Data
import unnamed.GalleryDetailedPostItemBinding as GalleryDetailedPostItemsBinding
import com.rensazo.recolor.R.layout as Layouts
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav as Navigation
import com.rensazo.recolor.app.gallery.items.OpenPicture
import com.rensazo.recolor.app.gallery.items.ViewComments as OpenPost
import com.rensazo.recolor.app.gallery.items.ViewUser as OpenProfile
import unnamed.PushOptions as PushChangeHandler
import com.rensazo.recolor.app.gallery.items.OpenOptions as ShowPostOptions
import com.rensazo.recolor.app.gallery.items.SignIn as ShowSignIn
import kotlinx.coroutines.Job as UiJob
import unnamed.createPostController
import com.rensazo.recolor.app.gallery.highlights.category.getHighlightsTodayPresenter as highlightsTodayPresenter
import unnamed.removeDialog as popController
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.viewBinding
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState
import com.rensazo.recolor.app.gallery.recolor
import unnamed.navigateTo

class HighlightsTodayCategoryController :
  ArchController<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, Navigation<Post>> {
  val retained = true

  private val items: List<Post>?
  private val post: Post?
  private val data: Data?

  constructor() : super(Layouts.gallery_detailed_post_items) {
    items = null
    post = null
    data = null
  }

  /**
   * Keeps the three inputs so that presenterProvider can pass them on. Any of them may be null.
   */
  constructor(items: List<Post>?, post: Post?, data: Data?) :
    super(Layouts.gallery_detailed_post_items, null) {
    this.items = items
    this.post = post
    this.data = data
  }

  /**
   * Passes the stored items, post and data to the presenter factory. The !! throws if
   * applicationContext is still null when this is called.
   */
  override fun presenterProvider(): Presenter<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, Navigation<Post>> =
    highlightsTodayPresenter(items, post, data).run((applicationContext!! as RecolorApplication).galleryContext)

  override fun createUi(view: View, uiJob: UiJob): GalleryDetailedPostItemUi = GalleryDetailedPostItemUi(binding)

  override fun renderState(nav: Navigation<Post>) {
    // Each branch handles one navigation value. Any other value falls through to Unit and is
    // ignored.
    when (nav) {
      is OpenPicture -> recolor(nav.item)
      // ShowSignIn is matched by equality, not with is, so it is compared as a single value.
      ShowSignIn -> pushSignInOptions()
      is OpenProfile -> parentController?.let { it.pushController(ProfileController(nav.userId), changeHandler = PushChangeHandler(false)) }
      is OpenPost -> let {
        // The post screen is identified only by the author id and the post id taken from the
        // navigation value.
        val controller = createPostController(nav.post.authorId, nav.post.id)
        // the opened post reports back to this controller
        controller.targetController = this
        // Here it is this controller, so the post opens from this controller. Profiles, by
        // contrast, are pushed onto parentController.
        it.navigateTo(controller, transition = PushChangeHandler(false)) }
      is ShowPostOptions -> let { it.navigateTo(PostBottomSheetController(nav.post.authorId, nav.post.id, nav.post.displayName), transition = AnimationChangeHandler(Animations.bottom_sheet_in, Animations.bottom_sheet_out)) }
      else -> Unit
    }
  }

  /**
   * The animate flag is not used. When there is no parent controller, back does nothing.
   */
  override fun goBack(animate: Boolean) {
    parentController?.let { it.popController() }
  }

  /**
   * This binding for the detailed post items layout is what createUi hands to
   * GalleryDetailedPostItemUi.
   */
  private val binding by viewBinding(GalleryDetailedPostItemsBinding::bind)
}
