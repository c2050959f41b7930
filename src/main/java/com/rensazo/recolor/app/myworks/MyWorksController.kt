/*
 * Hosts the My Works screen, a tabbed pager of child controllers supplied by
 * ControllerPagerAdapter and driven by a presenter through ArchController. The starting location
 * and the newly-subscribed flag travel in the argument Bundle and are read once, when the
 * controller is constructed, then handed to the presenter. Navigation events from the presenter
 * arrive in renderState, which either pushes another controller or scrolls the pager. Every attach
 * starts the ad preload with its paywall check, and separately the moderator message check. View
 * teardown unlinks the tabs and the pager from the adapter before the superclass cleanup.
 */
package com.rensazo.recolor.app.myworks

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.follow.FollowMode
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription
import com.rensazo.recolor.app.moderator.checkModeratorMessage
import com.rensazo.recolor.app.moderator.checkPaywall
import com.rensazo.recolor.app.myworks.settings.SettingsController
import com.rensazo.recolor.app.scanner.import_.ScannerImportController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import unnamed.BottomBarTarget
import unnamed.MyWorksBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.R.layout as Layouts
import unnamed.MyWorksScreen
import unnamed.MyworksBinding
import com.rensazo.recolor.app.myworks.ViewFollowersNav as OpenFollowers
import com.rensazo.recolor.app.myworks.ViewFollowingNav as OpenFollowing
import com.rensazo.recolor.app.myworks.ShowSubscriptionDialog as OpenPremium
import com.rensazo.recolor.app.myworks.ViewSettings as OpenSettings
import com.rensazo.recolor.app.myworks.SignIn as OpenSignIn
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler as PushChangeHandler
import unnamed.ScreenNameProvider
import com.rensazo.recolor.app.myworks.ViewLocation as ShowLocation
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf as createBundle
import com.rensazo.recolor.app.gallery.follow.FollowController as followController
import com.rensazo.recolor.app.util.conductor.push
import unnamed.viewBinding

class MyWorksController(args: Bundle) : ArchController<MyWorksIntent, MyWorksState, MyWorksNav>(Layouts.myworks, args), ScreenNameProvider, BottomBarTarget {
    /**
     * Stores the values under the same keys that the property initializers below read, so a
     * controller recreated from its Bundle gets the same location and flag. The defaults are
     * AllPictures and false.
     */
    @Suppress("unused")
    constructor(location: MyWorksLocation = AllPictures, newlySubscribed: Boolean = false) : this(
            createBundle(
                    "LOCATION" to location,
                    "IS_NEWLY_SUBSCRIBER" to newlySubscribed
            )
    )

    private val screen = MyWorksScreen
    /**
     * A Bundle without a location falls back to AllPictures.
     */
    private val location: MyWorksLocation = args.getParcelable("LOCATION") ?: AllPictures
    /**
     * getBoolean gives false when the key is absent.
     */
    private val newlySubscribed = args.getBoolean("IS_NEWLY_SUBSCRIBER")
    private val binding by viewBinding(MyworksBinding::bind)

    /**
     * Created lazily and then held by the controller itself, so a recreated view is given this
     * same adapter again.
     */
    private val pagerAdapter by lazy { ControllerPagerAdapter(this) }

    val importFab: FloatingActionButton get() = binding.importFab

    override fun screenName() = screen.screenName()
    override fun tag() = MyWorksTag.tag
    override fun controller() = this
    override fun findToolbar(view: View): Toolbar = binding.toolbar
    override fun onViewBound(view: View) {
        super.onViewBound(view)

        binding.run {
            pager.adapter = pagerAdapter

            // With autoRefresh set to false, the tabs are not rebuilt when the adapter reports
            // data changes.
            tabs.setupWithViewPager(pager, false)
        }

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Runs on every attach, so coming back to this screen repeats the ad preload, the paywall
     * check and the moderator check.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)

        // The preload runs before the check in the same coroutine, so the paywall decision uses
        // its result.
        launch(context = Dispatchers.Main) {
            (activity as AdProvider).adManager().interstitials().preload()

            (activity as AdProvider).adManager().interstitials().isLoaded()
                    .map { paywall ->
                        checkPaywall(paywall)
                    }
        }

        // Because it runs in its own coroutine, the moderator check does not wait for the ad
        // preload and paywall check.
        launch(context = Dispatchers.Main) {
            checkModeratorMessage()
        }
    }

    /**
     * Maps each navigation event to a single action. Most of them push another controller with a
     * horizontal change handler.
     */
    override fun renderState(nav: MyWorksNav) { when (nav) {
        OpenSignIn -> pushSignInOptions()
        OpenPremium -> pushPremium(UnlockToolsSubscription)
        OpenSettings -> push(SettingsController(), changeHandler = PushChangeHandler())
        OpenImport -> push(ScannerImportController(), changeHandler = PushChangeHandler())
        // Passes this controller to the application's review repository, which launches the in-app
        // review flow.
        Review -> (applicationContext!! as RecolorApplication).reviewRepo.launchReviewFlow(this)
        // The gifts and credits dialogs are the home screen's: the presenter sends neither.
        ShowGiftsDialog, ShowCreditsDialog -> Unit
        is OpenFollowing -> push(
                followController(nav.userId, FollowMode.FOLLOWING),
                changeHandler = PushChangeHandler()
        )
        is OpenFollowers -> push(
                followController(nav.userId, FollowMode.FOLLOWERS),
                changeHandler = PushChangeHandler()
        )
        is ShowLocation -> scrollToLocation(
                location = location
        )
    } }

    /**
     * Looks up the location's index in myWorksTabs() and selects that page. For example, a
     * location second in that list gives index 1, so the pager shows its second page. A location
     * not in the list gives -1, which is filtered out, and the pager stays where it is.
     */
    private fun scrollToLocation(location: MyWorksLocation) {
        myWorksTabs().indexOf(location)
                .takeIf { it >= 0 }
                ?.also(binding.pager::setCurrentItem)
    }

    private val myWorksContext get() = (applicationContext!! as RecolorApplication).myWorksContext
    /**
     * Builds the presenter from the arguments' location and newly-subscribed flag, together with
     * the application's My Works context, review repository and remote config repository.
     */
    override fun presenterProvider(): Presenter<MyWorksIntent, MyWorksState, MyWorksNav> = (applicationContext!! as RecolorApplication).run {
        myWorksPresenter(myWorksContext, location, newlySubscribed, reviewRepo, remoteConfigRepo)
    }

    @Suppress("CheckResult")
    override fun onDestroyView(view: View) {
        // A null token removes every pending callback and message on the view's handler, so none
        // of them runs against the view being destroyed.
        view.handler?.removeCallbacksAndMessages(null)

        binding.run {
            tabs.cancelPendingInputEvents()
            pager.cancelPendingInputEvents()
            // The adapter outlives the view because the controller holds it. Clearing it here, and
            // unlinking the tabs, drops the pager's and the tabs' links to it and to the pages
            // before super.onDestroyView runs.
            pager.adapter = null
            tabs.setupWithViewPager(null)
            tabs.removeAllTabs()
            tabs.clearAnimation()
            pager.clearAnimation()
        }

        super.onDestroyView(view)
    }

    /**
     * Builds the UI layer from a MyWorksBinding of the same view, separate from the binding
     * property above.
     */
    override fun createUi(view: View, uiJob: UiJob) = MyWorksUi(MyWorksBinding.bind(view))
}
