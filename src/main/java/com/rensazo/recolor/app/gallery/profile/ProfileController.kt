/*
 * Shows a user's profile. It reads the user id from the argument bundle and builds the UI from the
 * binding, together with whether this controller sits inside a parent controller. It uses the
 * binding's toolbar and hides the action bar title once the view is bound. It creates a presenter
 * from the gallery context for that user, and turns each navigation value into a push of follow
 * lists, the post options sheet or comments, or into a pop from the router.
 */
package com.rensazo.recolor.app.gallery.profile

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.follow.FollowMode
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.ProfileBinding as GalleryProfileBinding
import kotlinx.coroutines.Job
import com.rensazo.recolor.R.anim as AnimRes
import com.rensazo.recolor.app.gallery.follow.FollowController
import com.rensazo.recolor.app.gallery.comments.CommentsController
import com.rensazo.recolor.app.gallery.profile.GoBack as NavBack
import com.rensazo.recolor.app.gallery.profile.ViewFollowers as NavFollowers
import com.rensazo.recolor.app.gallery.profile.ViewFollowing as NavFollowing
import com.rensazo.recolor.app.gallery.profile.OpenOptions as NavPost
import com.rensazo.recolor.app.gallery.profile.ViewComments as NavPostController
import com.rensazo.recolor.app.gallery.profile.SignIn as NavSignIn
import unnamed.OverlayAnimator
import com.rensazo.recolor.R.layout as StringRes
import unnamed.AnimChangeHandler as anim
import unnamed.viewBinding as bindingDelegate
import androidx.core.os.bundleOf
import unnamed.navigateTo
import com.rensazo.recolor.app.gallery.recolor

class ProfileController(args: Bundle) :
    ArchController<ProfileIntent, ProfileState, ProfileNav>(StringRes.gallery_profile, args) {
    /**
     * Nullable here, but presenterProvider and the follow navigation dereference it with `!!`, so
     * the bundle must contain USER_ID, as the secondary constructor ensures.
     */
    private val userId: String? = args.getString(USER_ID)
    private val binding by bindingDelegate(GalleryProfileBinding::bind)

    val toolbarEnabled = true

    constructor(userId: String) : this(bundleOf(USER_ID to userId))

    override fun findToolbar(view: View): Toolbar = binding.toolbar

    /**
     * The second argument is true only when this controller is hosted under a parent controller.
     */
    override fun createUi(view: View, uiJob: Job): ProfileUi = ProfileUi(
        binding,
        parentController != null,
    )

    /**
     * The title is hidden only when the activity is an AppCompatActivity with a support action
     * bar; otherwise the call chain does nothing.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Whatever fromBack is, back simply pops this controller.
     */
    override fun goBack(fromBack: Boolean) {
        router.popController(this)
    }

    override fun presenterProvider(): Presenter<ProfileIntent, ProfileState, ProfileNav> =
        (applicationContext!! as RecolorApplication).run {
            with(galleryContext) {
                create(this@ProfileController.userId!!)
            }
        }

    override fun renderState(nav: ProfileNav) {
        // Object branches match by equality. The `is` branches read the author id and post id from
        // the carried post, opening the options sheet with a bottom-sheet animation.
        when (nav) {
            // Followers and following open the same FollowController for this user, differing only
            // in FollowMode.
            NavFollowers -> navigateTo(FollowController(userId!!, FollowMode.FOLLOWERS), transition = OverlayAnimator())
            NavFollowing -> navigateTo(FollowController(userId!!, FollowMode.FOLLOWING), transition = OverlayAnimator())
            NavBack -> router.popController(this)
            is NavPost -> navigateTo(
                PostBottomSheetController(nav.post.authorId, nav.post.id, nav.post.displayName),
                transition = anim(AnimRes.bottom_sheet_in, AnimRes.bottom_sheet_out)
            )
            is NavPostController -> navigateTo(
                CommentsController(
                    nav.post.authorId,
                    nav.post.id
                ).apply {
                    // Sets this profile as the comments screen's targetController.
                    targetController = this@ProfileController
                },
                transition = OverlayAnimator()
            )
            // Sign-in goes through pushSignInOptions, and OpenPicture hands its item to recolor.
            NavSignIn -> pushSignInOptions()
            is OpenPicture -> recolor(nav.item)
        }
    }

    /**
     * Bundle key written by the secondary constructor and read into userId.
     */
    companion object {
        private const val USER_ID = "USER_ID"
    }
}
