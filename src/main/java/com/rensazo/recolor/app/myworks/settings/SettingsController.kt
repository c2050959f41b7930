/*
 * The controller shows the settings screen and acts on each navigation its presenter emits: it
 * pushes child controllers, launches intents, clears Glide caches and starts Google sign-in for
 * Drive. presenterProvider gives SettingsPresenter the repos, a profile-picture source, a
 * notification-permission check and an info-text source. A profile picture takes two steps:
 * profilePictureDataProvider stores a CompletableDeferred and opens the image picker, then
 * onActivityResult reads the chosen image's bytes and completes that deferred. The results from
 * going back, from REQUEST_CODE_PSN and from Drive sign-in each reload the presenter's state.
 */
package com.rensazo.recolor.app.myworks.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.applovin.sdk.AppLovinSdk
import com.bluelinelabs.conductor.Controller
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.DriveScopes
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gdpr.simple.ConsentController
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription
import com.rensazo.recolor.app.myworks.settings.artists.getArtistsController
import com.rensazo.recolor.app.myworks.settings.autosave.ProgressAutoSaveDialogController
import com.rensazo.recolor.app.myworks.settings.blocked.BlockedUsersController
import com.rensazo.recolor.app.myworks.settings.guidelines.getGuidelinesController
import com.rensazo.recolor.app.myworks.settings.help.getHelpController
import com.rensazo.recolor.app.myworks.settings.subscription.getSubscriptionFaqController
import com.rensazo.recolor.app.myworks.settings.theme.ThemeDialogController
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.signin.privacy.getWebController
import com.rensazo.recolor.app.tutorial.TutorialController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.app.util.arch.auth.GoogleSignInHandler
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi33OrLaterAlias
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.subscriptions.getProductId
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.flatMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActivityTaskNav
import unnamed.AppPageNav
import unnamed.AutoSaveNav
import unnamed.ClearCacheNav
import unnamed.ConfigWebPageNav
import unnamed.ExternalIntentNav
import com.rensazo.recolor.R.layout as Layouts
import unnamed.MediationDebuggerNav
import unnamed.PushOptions
import unnamed.SecondaryWebLinkNav
import unnamed.SettingsBinding
import unnamed.ThemeNav
import unnamed.TutorialNav
import unnamed.UnlockToolsNav
import unnamed.WebLinkNav
import unnamed.appPageController
import unnamed.backgroundDispatcher
import unnamed.configWebPageController
import unnamed.createRemoteConfigRepo
import unnamed.externalIntent
import unnamed.forceBrowser
import unnamed.hasPermission
import unnamed.pickImageIntent
import unnamed.profileUrl
import unnamed.push
import unnamed.readBytes
import unnamed.subscriptionOfferController
import unnamed.toEither
import unnamed.viewBinding
import unnamed.webPageController

class SettingsController : ArchController<SettingsIntent, SettingsState, SettingsNav>(Layouts.settings) {
    /**
     * The toolbar and the SettingsUi both come from this binding, bound through the Settings
     * layout.
     */
    private val binding by viewBinding(SettingsBinding::bind)

    // Completed with the picked image once the picker returns to onActivityResult.
    private var pendingResult: CompletableDeferred<Either<AppError, ByteArray>>? = null

    /**
     * Registers the request codes whose results come back through onActivityResult;
     * REQUEST_CODE_PERMISSIONS is not among them, because its result arrives through
     * onRequestPermissionsResult.
     */
    init {
        registerForActivityResult(REQUEST_CODE_BACK)
        registerForActivityResult(REQUEST_CODE_OPEN_PICTURE)
        registerForActivityResult(REQUEST_CODE_PSN)
        registerForActivityResult(REQUEST_CODE_DRIVE_ACCESS)
        // RETAIN_DETACH keeps the Conductor view when the controller is detached, so it is not
        // rebuilt on each return.
        retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
    }

    override val hasBackNavigation: Boolean = true

    /**
     * Each step is wrapped by toEither with UnexpectedError. flatMap stops at the first failure,
     * so a missing activity is reported before any bytes are read.
     */
    private fun readImageFromUri(uri: Uri) =
        toEither(activity, UnexpectedError).flatMap { toEither(readBytes(it.contentResolver, uri), UnexpectedError) }

    /**
     * Nothing is launched when the activity is not a BaseActivity or it has no launcher for the
     * picture code.
     */
    private fun dispatchPendingRequest() =
        (activity as? BaseActivity)?.resultLauncher(REQUEST_CODE_OPEN_PICTURE)?.let { launchForResult(it, pickImageIntent()) }

    /**
     * The profile URL is built from the app configuration and the user, and forceBrowser opens it
     * in a browser rather than in the app.
     */
    private fun openInExternalBrowser(user: User) {
        startExternalActivity(forceBrowser {
            data = Uri.parse(profileUrl((applicationContext as RecolorApplication).appConfig, user))
        })
    }

    /**
     * pendingResult is set before the picker is launched, so onActivityResult can find it. A
     * second call replaces the first deferred, which then never gets completed.
     */
    private fun profilePictureDataProvider(): DeferredEither<AppError, ByteArray> {
        val result = CompletableDeferred<Either<AppError, ByteArray>>()

        pendingResult = result

        dispatchPendingRequest()

        return DeferredEither(result)
    }

    /**
     * The info string is passed as the page's input to webPageController.
     */
    private fun showInfoDialog(info: String) {
        push(webPageController(applicationContext as RecolorApplication, info), options = PushOptions())
    }

    override fun provideToolbar(view: View): Toolbar = binding.toolbar

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The account control asks for a sign-in (requestAccount while signed out): the sign-in options open.
        launch(Dispatchers.Main) { (applicationContext as RecolorApplication).authInteractor.accountRequests.collect { pushSignInOptions() } }
    }

    /**
     * uiJob is not used; the UI only needs the binding.
     */
    override fun createUi(view: View, uiJob: Job): SettingsUi = SettingsUi(binding)

    /**
     * The rendered value is itself a SettingsNav, so rendering is the same as navigating.
     */
    override fun renderState(state: SettingsNav) = navigateTo(state)

    override fun navigateTo(nav: SettingsNav) {
        when (nav) {
            GoBack                     -> navigateBack()
            is OpenInBrowser           -> openInExternalBrowser(nav.user)
            ExternalIntentNav          -> startActivity(externalIntent())
            WebLinkNav                 -> {
                // An empty link URL from the remote config opens nothing.
                val text = createRemoteConfigRepo().config.linkUrl
                if (text.isNotEmpty())
                    showInfoDialog(text)
            }

            SecondaryWebLinkNav        -> {
                val text = createRemoteConfigRepo().config.linkUrl
                if (text.isNotEmpty()) showInfoDialog(text)
            }

            SignIn                     -> pushSignInOptions()
            is ClearCacheNav           -> {
                // Glide clears its memory cache on the main thread and its disk cache off it, so
                // the disk clear runs on the background dispatcher.
                Glide.get(applicationContext as RecolorApplication).clearMemory()

                launch(backgroundDispatcher()) { Glide.get(applicationContext as RecolorApplication).clearDiskCache() }
            }

            ConfigWebPageNav           -> push(
                configWebPageController(
                    (applicationContext as RecolorApplication).appConfig,
                    applicationContext as RecolorApplication
                ),
                options = PushOptions()
            )

            ThemeNav                   -> push(ThemeDialogController(), options = PushOptions(false))

            AutoSaveNav                -> push(ProgressAutoSaveDialogController(), options = PushOptions(false))

            // Shows the subscription offer once the product id is known.
            ShowSubscriptionOffer      -> (
                (applicationContext as RecolorApplication).repos.inAppBillingRepo
            ).getProductId().map { productId ->
                launch(Dispatchers.Main) {
                    push(
                        subscriptionOfferController(applicationContext as RecolorApplication, true, productId),
                        options = PushOptions()
                    )
                }
            }

            ViewBlocked                -> push(BlockedUsersController(), options = PushOptions())

            is AppPageNav              -> push(appPageController(applicationContext as RecolorApplication), options = PushOptions(false))
            UnlockToolsNav             -> pushPremium(UnlockToolsSubscription)
            // Once the permission request completes, the callback shows the notify-me screen with
            // the TIRAMISU_NOTIFY_ME type; nothing happens without a BaseActivity.
            RequestPermission          -> (activity as? BaseActivity)?.requestNotificationPermission({ showNotifyMe(NotificationType.TIRAMISU_NOTIFY_ME) })

            // The tutorial goes on the host router, not this controller's router; a null host
            // router skips it.
            TutorialNav                -> hostRouter?.push(TutorialController(false), options = PushOptions(false))

            // Opens the AppLovin mediation debugger for the application context.
            MediationDebuggerNav       -> AppLovinSdk.getInstance(applicationContext).showMediationDebugger()

            // The ad privacy choices: the consent dialog.
            ReviewConsents             -> push(ConsentController(), options = PushOptions(false))

            // performPendingAction runs in a coroutine of this controller, not inside the when.
            ActivityTaskNav            -> launch { (activity as? BaseActivity)?.performPendingAction() }

            // The presenter's other navigations
            EditProfile                -> (ui as? SettingsUi)?.editProfile()
            // The switch is stored: thumbnails already in memory are dropped so they load again.
            is ToggleThumbnailInversion -> Glide.get(applicationContext as RecolorApplication).clearMemory()
            // The sign-in intent asks only for the DRIVE_APPDATA scope, and its result returns
            // under REQUEST_CODE_DRIVE_ACCESS.
            RequestDriveAccess         -> (activity as? BaseActivity)?.resultLauncher(REQUEST_CODE_DRIVE_ACCESS)?.let {
                launchForResult(it, GoogleSignInHandler(applicationContext as RecolorApplication, Scope(DriveScopes.DRIVE_APPDATA)).signInIntent)
            }
            RateThisApp                -> (applicationContext as RecolorApplication).reviewRepo.launchReviewFlow(this)
            // webPage runs each builder with the application as receiver, so appConfig and
            // getString are the application's.
            ViewAboutArtists           -> push(webPage { getArtistsController(this).run(appConfig) }, options = PushOptions())
            ViewGuidelines             -> push(webPage { getGuidelinesController(this).run(appConfig) }, options = PushOptions())
            ViewHelp                   -> push(webPage { getHelpController(this).run(appConfig) }, options = PushOptions())
            ViewSubscription           -> push(webPage { getSubscriptionFaqController(this) }, options = PushOptions())
            ViewPrivacy                -> push(
                webPage { getWebController(appConfig.privacyPolicyUrl, getString(R.string.privacyAndTerms)) },
                options = PushOptions()
            )
        }
    }

    /** A web page controller built with the application (its strings and configuration). */
    private fun webPage(page: RecolorApplication.() -> Controller) = page(applicationContext as RecolorApplication)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_OPEN_PICTURE ->
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent gives UnexpectedError, otherwise its data Uri is read into
                    // bytes.
                    val result = toEither(data, UnexpectedError).flatMap { readImageFromUri(it.data as Uri) }

                    // With no pending request the result is dropped. A cancelled pick completes
                    // nothing.
                    pendingResult?.complete(result)
                }

            // Returning from a pushed screen or from REQUEST_CODE_PSN reloads the state, so
            // changes made elsewhere show up.
            REQUEST_CODE_BACK         -> launch(Dispatchers.Main) { reloadState() }
            REQUEST_CODE_PSN          -> launch(Dispatchers.Main) { reloadState() }
            // The Google account that allowed Drive access connects the Drive backup.
            REQUEST_CODE_DRIVE_ACCESS ->
                GoogleSignIn.getSignedInAccountFromIntent(data).takeIf { resultCode == Activity.RESULT_OK && it.isSuccessful }?.result?.account
                    ?.let { account ->
                        val app = applicationContext as RecolorApplication
                        // The credential uses the same DRIVE_APPDATA scope as the sign-in request,
                        // and reloadState runs only after connectDrive returns.
                        launch(Dispatchers.Main) {
                            app.connectDrive(
                                GoogleAccountCredential.usingOAuth2(app, listOf(DriveScopes.DRIVE_APPDATA)).setSelectedAccount(account)
                            )
                            reloadState()
                        }
                    }
        }
    }

    /**
     * A permission result with REQUEST_CODE_PERMISSIONS pops this controller off its router; other
     * codes only go to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            launch(Dispatchers.Main) { router.popController(this@SettingsController) }
        }
    }

    /**
     * withAnimation is ignored, and the controller is always popped from its own router.
     */
    override fun goBack(withAnimation: Boolean) {
        router.popController(this)
    }

    /**
     * Each request code is distinct, so onActivityResult and onRequestPermissionsResult can tell
     * the requests apart.
     */
    companion object {
        private const val REQUEST_CODE_OPEN_PICTURE = 74686
        private const val REQUEST_CODE_PSN = 60015
        private const val REQUEST_CODE_BACK = 37483
        private const val REQUEST_CODE_PERMISSIONS = 37484
        private const val REQUEST_CODE_DRIVE_ACCESS = 37485
    }

    /**
     * The presenter gets its data through these functions, which read the activity only when they
     * are called.
     */
    override fun presenterProvider() =
        SettingsPresenter(
            (applicationContext as RecolorApplication).repos,
            ::profilePictureDataProvider,
            {
                // Notifications need a runtime permission only from API 33, so older versions
                // count as granted. Without a BaseActivity the check returns false, and the info
                // text is null.
                if (isApi33OrLaterAlias())
                    (activity as? BaseActivity)?.let { hasPermission(it, Manifest.permission.POST_NOTIFICATIONS) } ?: false
                else
                    true
            },
            { (activity as? BaseActivity)?.infoText() }
        )
}
