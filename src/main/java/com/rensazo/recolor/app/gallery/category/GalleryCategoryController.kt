/*
 * Hosts a gallery screen that shows either the default category or one silo sorted by a
 * SiloOption. Only the category survives in the arguments bundle. The public Bundle constructor
 * rebuilds it from the SILO and OPTION keys. The private constructor behind forSilo and forDefault
 * also carries preloaded posts, a selected post and a cursor, which live only in memory.
 * presenterProvider and createUi each switch on the category to pick a presenter and the texts and
 * colours, while renderState turns the presenter's navigation events into pushes, pops or sign-in.
 */
package com.rensazo.recolor.app.gallery.category

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.GallerySilo
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.silo.SiloOption
import com.rensazo.recolor.R.anim as AnimRes
import com.rensazo.recolor.R.color as Colors
import unnamed.Session as FeedCursor
import unnamed.GalleryCategoryBinding
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.app.gallery.category.GoBack as NavigateBack
import com.rensazo.recolor.app.gallery.category.ViewComments as OpenPost
import com.rensazo.recolor.app.gallery.category.OpenOptions as OpenPostOptions
import com.rensazo.recolor.app.gallery.category.ViewUser as OpenProfile
import unnamed.OverlayAnimator
import com.rensazo.recolor.R.string as ResourceIdTableC
import com.rensazo.recolor.app.gallery.category.SignIn as ShowSignInOptions
import com.rensazo.recolor.R.layout as StringRes
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf
import unnamed.darken
import unnamed.lighten
import unnamed.postController
import com.rensazo.recolor.app.util.conductor.push
import com.rensazo.recolor.app.gallery.category.WeekCategory as DefaultCategory
import com.rensazo.recolor.app.gallery.category.Category as GalleryCategory
import com.rensazo.recolor.app.gallery.recolor
import unnamed.removeDialog as navigateBack
import unnamed.viewBinding

class GalleryCategoryController : ArchController<GalleryCategoryIntent, GalleryCategoryState, GalleryCategoryNav> {
  private val binding: GalleryCategoryBinding by viewBinding(GalleryCategoryBinding::bind)
  val retain: Boolean = true
  /**
   * Fixed at construction; it decides the presenter, the UI texts and colours, and what the bundle
   * holds.
   */
  private val category: GalleryCategory
  /**
   * posts, post and cursor are set only by the private constructor and are never written to the
   * bundle, so they are null after a restore.
   */
  private val posts: List<Post>?
  private val post: Post?
  private val cursor: FeedCursor?

  /**
   * Restores the controller from its arguments; without a complete silo and option it
   * shows the default category.
   */
  constructor(args: Bundle) : super(StringRes.gallery_category, args) {
    val silo: Parcelable? = args.getParcelable("SILO")
    val option = args.getSerializable("OPTION") as? SiloOption
    // Both keys are required: a missing key, or an OPTION value that is not a SiloOption, falls
    // back to the default category, while a SILO parcelable that is not a GallerySilo makes the
    // cast throw.
    val saved = if (silo == null || option == null) null else SiloCategory(silo as GallerySilo, option)
    category = saved ?: DefaultCategory
    posts = null
    post = null
    cursor = null
  }

  private constructor(
    category: GalleryCategory,
    posts: List<Post>?,
    post: Post?,
    cursor: FeedCursor?
  ) : super(
    StringRes.gallery_category,
    when (category) {
      // An empty bundle makes the Bundle constructor restore the default category, and a silo
      // category writes the two keys it reads back.
      DefaultCategory -> bundleOf()
      is SiloCategory -> bundleOf("SILO" to category.fixedSilo, "OPTION" to category.option)
    }
  ) {
    this.category = category
    this.posts = posts
    this.post = post
    this.cursor = cursor
  }

  override fun findToolbar(view: View): Toolbar = binding.toolbar

  override fun presenterProvider(): Presenter<GalleryCategoryIntent, GalleryCategoryState, GalleryCategoryNav> =
    when (val category = category) {
      // Both branches need the application context, so the controller must be attached when the
      // presenter is created.
      DefaultCategory -> defaultCategoryPresenter(
        (applicationContext!! as RecolorApplication).galleryContext,
        posts,
        post,
        cursor
      )
      is SiloCategory -> siloCategoryPresenter(
        (applicationContext!! as RecolorApplication).galleryContext,
        category.fixedSilo,
        category.option,
        posts,
        post,
        cursor
      )
    }

  /**
   * Receives navigation events rather than screen state, mapping each one to a router action or a
   * helper call.
   */
  override fun renderState(nav: GalleryCategoryNav) {
    when (nav) {
      NavigateBack -> navigateBack()
      is OpenProfile -> push(ProfileController(nav.userId), changeHandler = NavOptions(false))
      is OpenPost -> parentController?.let { parent ->
        val controller = postController(nav.post.authorId, nav.post.id)
        // Links the post controller back to this one through Conductor's targetController.
        controller.targetController = this
        // Pushed through the parent controller; when there is no parent the event is dropped.
        parent.push(controller, changeHandler = NavOptions(false))
      }
      is OpenPostOptions -> parentController?.push(
        PostBottomSheetController(nav.post.authorId, nav.post.id, nav.post.displayName),
        changeHandler = OverlayAnimator(AnimRes.bottomSheetIn, AnimRes.bottomSheetOut)
      )
      is OpenPicture -> recolor(nav.item)
      ShowSignInOptions -> pushSignInOptions()
    }
  }

  override fun createUi(view: View, uiJob: UiJob): GalleryCategoryUi =
    when (val category = category) {
      DefaultCategory -> {
        // The default category passes the same colour for both colour arguments.
        val color = ContextCompat.getColor(view.context, Colors.defaultCategory)
        GalleryCategoryUi(
          binding,
          view.resources.getString(ResourceIdTableC.defaultCategoryHeader),
          view.resources.getString(ResourceIdTableC.defaultCategoryTitle),
          color,
          color
        )
      }
      is SiloCategory -> {
        val silo = category.fixedSilo
        val option = category.option
        // The sort option's label fills the slot that the default category uses for its header,
        // and the silo's name fills the title slot.
        val title = view.resources.getString(when (option) {
          SiloOption.RECENT -> ResourceIdTableC.siloOptionRecent
          SiloOption.MOST_LIKED -> ResourceIdTableC.siloOptionMostLiked
        })
        // The two colour arguments are the silo background adjusted by 0.05 in each direction,
        // lighter first and darker second.
        val color = ContextCompat.getColor(view.context, silo.background)
        GalleryCategoryUi(
          binding,
          title,
          view.resources.getString(silo.name),
          lighten(color, 0.05f),
          darken(color, 0.05f)
        )
      }
    }

  override fun goBack(withAnimation: Boolean) {
    // Pops this exact controller and ignores withAnimation.
    router.popController(this)
  }

  /**
   * The factories can pass preloaded posts, post and cursor, which the Bundle constructor cannot
   * restore.
   */
  companion object {
    /**
     * Creates a controller showing [silo] sorted by [option].
     */
    fun forSilo(
      silo: GallerySilo,
      option: SiloOption,
      posts: List<Post>?,
      post: Post?,
      cursor: FeedCursor?
    ): GalleryCategoryController =
      GalleryCategoryController(SiloCategory(silo, option), posts, post, cursor)

    /**
     * Creates a controller showing the default category.
     */
    fun forDefault(posts: List<Post>?, post: Post?, cursor: FeedCursor?): GalleryCategoryController =
      GalleryCategoryController(DefaultCategory, posts, post, cursor)
  }
}
