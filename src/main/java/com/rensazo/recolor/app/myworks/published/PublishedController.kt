package com.rensazo.recolor.app.myworks.published

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.MyworksPublishedBinding
import unnamed.AnimResChangeHandler
import unnamed.JobHandle
import unnamed.ModalNav
import unnamed.PictureBottomSheetNav
import unnamed.PopNav
import unnamed.PostOptionsNav
import unnamed.PremiumNav
import unnamed.ProfileNav
import unnamed.PublishedNav
import unnamed.PublishedPostNav
import unnamed.R
import unnamed.ScreenChangeHandler
import unnamed.SignInOptionsNav
import unnamed.SubscreenNav
import unnamed.navigate
import unnamed.publishedPostController
import unnamed.viewBinding

/**
 * Screen controller for published works; navigation events from the presenter are routed to
 * controller pushes or to the router.
 */
class PublishedController :
    ArchController<PublishedNav, PublishedUi, Presenter>(R.layout.myworks_published) {
    private val binding by viewBinding(MyworksPublishedBinding::bind)
    /**
     * The when covers every PublishedNav subtype; a new subtype needs a branch here. A null router
     * from R() or g() skips navigation silently.
     */
    override fun handleNavigation(nav: PublishedNav) {
        when (nav) {
            is ModalNav -> pushModal(nav.modal)
            is PopNav -> popCurrent()
            is ProfileNav -> R()?.navigate(
                ProfileController(nav.userId),
                changeHandler = ScreenChangeHandler()
            )
            is PostOptionsNav -> g()?.navigate(
                PostBottomSheetController(
                    nav.post.authorId,
                    nav.post.id,
                    nav.post.displayName
                ),
                changeHandler = AnimResChangeHandler(
                    R.anim.bottom_sheet_in,
                    R.anim.bottom_sheet_out
                )
            )
            is PublishedPostNav -> g()?.navigate(
                publishedPostController(
                    nav.post.authorId,
                    nav.post.id
                ).apply { targetController = this@PublishedController },
                changeHandler = ScreenChangeHandler(false)
            )
            is SubscreenNav -> pushSubscreen(nav.subscreen)
            is PremiumNav -> pushPremium(nav.source)
            is SignInOptionsNav -> pushSignInOptions()
            is PictureBottomSheetNav -> pushPictureBottomSheet(nav.picture)
        }
    }

    override fun createUi(view: View, uiJob: JobHandle) =
        PublishedUi(binding)

    /**
     * Throws if called while detached, since applicationContext is then null.
     */
    override fun presenterProvider() =
        (applicationContext!! as RecolorApplication).buildMyWorksComponent().createPresenterForPublishedItemsScreen()

    /**
     * Never set to true in this class, so back presses stay disabled unless a subclass changes it.
     */
    private var retain = false
    override fun isBackPressEnabled() = retain
}
