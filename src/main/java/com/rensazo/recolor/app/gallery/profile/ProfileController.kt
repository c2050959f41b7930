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
import com.rensazo.recolor.databinding.GalleryProfileBinding
import kotlinx.coroutines.CoroutineScope
import com.rensazo.recolor.R.anim as AnimRes
import unnamed.FollowFactory
import unnamed.NavBack
import unnamed.NavDialog
import unnamed.NavFollowers
import unnamed.NavFollowing
import unnamed.NavNamedItem
import unnamed.NavPictureSheet
import unnamed.NavPost
import unnamed.NavPostController
import unnamed.NavPremium
import unnamed.NavSignIn
import unnamed.OverlayAnimator
import unnamed.PostControllerFactory
import unnamed.ProfileNavigation
import com.rensazo.recolor.R.layout as StringRes
import unnamed.anim
import unnamed.bindingDelegate
import unnamed.bundleOf
import unnamed.navigateTo

class ProfileController(args: Bundle) :
    ArchController<ProfileState, ProfileNavigation>(StringRes.gallery_profile, args) {
    /**
     * Nullable because the Bundle constructor accepts any bundle, but presenter creation and both
     * follow lists assert it with !!, so a bundle without USER_ID fails once any of these runs.
     */
    private val userId: String? = args.getString(USER_ID)
    private val binding by bindingDelegate(GalleryProfileBinding::bind)

    override val toolbarEnabled = true

    constructor(userId: String) : this(bundleOf(USER_ID to userId))

    override fun findToolbar(view: View): Toolbar = binding.toolbar

    override fun createUi(view: View, uiJob: CoroutineScope): ProfileUi = ProfileUi(
        binding,
        R() != null,
    )

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        (activity as? AppCompatActivity)?.supportActionBar?.r(false)
    }

    /**
     * Back always pops only this controller, whatever fromBack says.
     */
    override fun goBack(fromBack: Boolean) {
        router.popController(this)
    }

    override fun presenterProvider(): Presenter<ProfileState, ProfileNavigation> =
        (applicationContext!! as RecolorApplication).run {
            with(galleryContext) {
                create(userId!!)
            }
        }

    override fun handleNavigation(nav: ProfileNavigation) {
        when (nav) {
            is NavDialog -> pushDialog(nav.galleryDialog)
            // Followers and following both open over this screen with the same overlay animator
            // and differ only in the follow mode.
            NavFollowers -> navigateTo(FollowFactory.create(userId!!, FollowMode.FOLLOWERS), overlay = OverlayAnimator(false))
            NavFollowing -> navigateTo(FollowFactory.create(userId!!, FollowMode.FOLLOWING), overlay = OverlayAnimator(false))
            NavBack -> navigateBack()
            is NavNamedItem -> pushNamedItem(nav.name)
            is NavPictureSheet -> pushPictureBottomSheet(nav.asset)
            is NavPost -> navigateTo(
                PostBottomSheetController(nav.post.authorId, nav.post.id, nav.post.displayName),
                overlay = anim(AnimRes.bottom_sheet_enter, AnimRes.bottom_sheet_exit)
            )
            is NavPostController -> navigateTo(
                PostControllerFactory.create(
                    nav.post.authorId,
                    nav.post.id
                ).apply {
                    // Makes this profile the target of the opened post controller, so that
                    // controller can refer back to this screen.
                    targetController = this@ProfileController
                },
                overlay = OverlayAnimator(false)
            )
            is NavPremium -> pushPremium(nav.title)
            NavSignIn -> pushSignInOptions()
        }
    }

    companion object {
        private const val USER_ID = "USER_ID"
    }
}
