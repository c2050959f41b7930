/*
 * Shows the user's published works and turns each navigation event from its presenter into a
 * screen change. The presenter comes from the application's myWorksContext, and the UI is built
 * over the view binding. renderState sends every PublishedNav to one of several targets: a modal,
 * a subscreen, the editor, a dialog, or a controller pushed on the host router. Profile,
 * post-options and post screens go on hostRouter with their own change handlers, while the other
 * cases go through shared push helpers.
 */
package com.rensazo.recolor.app.myworks.published

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.postbottomsheet.PostBottomSheetController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.PublishedBinding as MyworksPublishedBinding
import com.rensazo.recolor.app.util.arch.popCurrent
import com.rensazo.recolor.app.util.arch.pushModal
import com.rensazo.recolor.app.util.arch.pushSubscreen
import unnamed.AnimChangeHandler as AnimResChangeHandler
import kotlinx.coroutines.Job as JobHandle
import unnamed.ModalNav
import unnamed.PictureBottomSheetNav
import unnamed.PopNav
import com.rensazo.recolor.app.myworks.published.OpenOptions as PostOptionsNav
import unnamed.PremiumNav
import com.rensazo.recolor.app.myworks.published.ViewUser as ProfileNav
import com.rensazo.recolor.app.myworks.published.ViewComments as PublishedPostNav
import com.rensazo.recolor.R
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler as ScreenChangeHandler
import com.rensazo.recolor.app.myworks.published.SignIn as SignInOptionsNav
import unnamed.SubscreenNav
import com.rensazo.recolor.app.util.conductor.push as navigate
import unnamed.PostController
import unnamed.viewBinding

/**
 * Screen controller that inflates myworks_published; its intents, states and nav events are typed
 * by the published-screen classes.
 */
class PublishedController :
    ArchController<PublishedIntent, PublishedState, PublishedNav>(R.layout.myworks_published) {
    /**
     * Bound from the inflated myworks_published layout and handed to PublishedUi in createUi.
     */
    private val binding by viewBinding(MyworksPublishedBinding::bind)
    /**
     * The when covers every PublishedNav subtype; a new subtype needs a branch here. A null host
     * router skips navigation silently.
     */
    override fun renderState(nav: PublishedNav) {
        // The router pushes use different transitions: a horizontal slide for the profile, the
        // bottom-sheet in/out animations for post options, and for the post a horizontal slide
        // built with false, so this view stays attached beneath it. The post controller also gets
        // this controller as its target, so it can reach back to it.
        when (nav) {
            is ModalNav -> pushModal(nav.modal)
            is PopNav -> popCurrent()
            is ProfileNav -> hostRouter?.navigate(
                ProfileController(nav.userId),
                changeHandler = ScreenChangeHandler()
            )
            is PostOptionsNav -> hostRouter?.navigate(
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
            is PublishedPostNav -> hostRouter?.navigate(
                PostController.newInstance(
                    nav.post.authorId,
                    nav.post.id
                ).apply { targetController = this@PublishedController },
                changeHandler = ScreenChangeHandler(false)
            )
            is SubscreenNav -> pushSubscreen(nav.subscreen)
            is PremiumNav -> pushPremium(nav.source)
            is SignInOptionsNav -> pushSignInOptions()
            is PictureBottomSheetNav -> pushPictureBottomSheet(nav.picture)
            // A recoloured post's library picture opens in the editor, a locked free one its unlock dialog, the
            // picture coloured last goes on in the editor (as Home's category page opens it); an unnamed one opens nothing.
            is Action.Recolor -> pushEditor(nav.itemName, nav.unlockMethod)
            is Action.Edit -> pushAdUnlockDialog(nav.itemName, nav.rewarded)
            is Action.ViewColored -> pushEditor(nav.picture.itemName)
            is Action.Unavailable -> Unit
        }
    }

    /**
     * uiJob is not used; the UI is built straight over the binding.
     */
    override fun createUi(view: View, uiJob: JobHandle) =
        PublishedUi(binding)

    /**
     * The !! throws if the controller has no application context, that is, before it is attached.
     */
    override fun presenterProvider() =
        (applicationContext!! as RecolorApplication).myWorksContext.createPresenterForPublishedItemsScreen()

    private var retain = false
    override fun isBackPressEnabled() = retain
}
