/*
 * Hosts a web page inside the app's navigation stack and turns what the page asks for into app
 * navigation. The page URL comes from the arguments bundle under the "URL" key. The controller
 * builds the shared web view presenter and the nested web view UI, both from the application
 * object. The UI emits NavigationAction values; results arrive in navigateTo as WebViewNav. There
 * they become router pushes, a dialog, a pop, or intents for other apps. Back handling has two
 * parts: the back callback's enabled flag follows page loads, and goBack walks the web view's own
 * history.
 */
package com.rensazo.recolor.app.webview.nested

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.activity.ActivityController
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.scanner.unlock.FreePictureUnlock
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.webview.createWebViewPresenter
import com.rensazo.recolor.app.webview.ButtonVisibility
import com.rensazo.recolor.app.webview.CheckSubscriptionClicked
import com.rensazo.recolor.app.webview.ShowCampaignSubscription
import com.rensazo.recolor.app.webview.WebViewNav
import com.rensazo.recolor.app.webview.nested.NestedWebViewKt.createNestedWebViewUi
import com.rensazo.recolor.app.home.premium.CampaignSubscription
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.R.anim as AnimRes
import unnamed.BackEnabledAction
import unnamed.CloseAction
import unnamed.DeepLinkAction
import unnamed.PushOptions
import unnamed.NavigationAction
import unnamed.NestedWebviewBinding
import unnamed.OpenEditorAction
import unnamed.OpenPremiumAction
import unnamed.OpenProfileAction
import unnamed.OpenStoreAction
import unnamed.OpenUrlAction
import unnamed.PageLoadedAction
import unnamed.SendEmailAction
import unnamed.SlideAnimator
import com.rensazo.recolor.R.layout as StringRes
import unnamed.UiJob
import unnamed.UnlockPictureAction
import unnamed.UrlHolder
import androidx.core.os.bundleOf
import unnamed.navigate
import unnamed.push
import unnamed.timeTracker
import unnamed.viewBinding

class NestedWebViewController(args: Bundle) :
    ArchController<NavigationAction, Unit, WebViewNav>(StringRes.nestedWebview, args),
    UrlHolder {

    /**
     * Throws when the bundle has no string under "URL". The secondary constructor below always
     * supplies one.
     */
    private val url = args.getString("URL") as String
    /**
     * The same tracker instance is handed to the presenter, so timing is tied to this controller.
     */
    private val tracker = timeTracker()

    private val binding by viewBinding(NestedWebviewBinding::bind)

    /**
     * Back presses always reach this controller; whether they are consumed depends on
     * backCallback.isEnabled, toggled in navigateTo.
     */
    override fun isBackPressEnabled(): Boolean = true

    /**
     * Needs an attached context; the cast assumes the application object is RecolorApplication.
     */
    override fun presenterProvider() =
        (applicationContext!! as RecolorApplication).homeContext.createWebViewPresenter(tracker = tracker)

    /**
     * Builds the UI from the app context, the page URL and the view binding, so the web view
     * starts loading as soon as the view exists.
     */
    override fun createUi(view: View, uiJob: UiJob) =
        createNestedWebViewUi((applicationContext!! as RecolorApplication).appContext, url, binding)

    override fun goBack(allChildrenOfTypeAndLevel: Boolean) {
        // Delegates to the UI, which steps back in web history only when the web view has an
        // earlier page; otherwise nothing happens here.
        ui?.goBack()
    }

    override fun webUrl() = url


    override fun navigateTo(nav: WebViewNav) {
        when (nav) {
            is BackEnabledAction -> {
                backCallback.isEnabled = nav.enabled
            }

            is PageLoadedAction -> {
                (parentController as? ActivityController)?.let {
                    // Only runs when the parent is an ActivityController. The flag is inverted, so
                    // the parent learns whether the page has left the starting URL. Back stays
                    // enabled off the starting page, so the user can return through web history.
                    it.handleStartingUrl(!nav.isStartingUrl, nav.url)
                    backCallback.isEnabled = !nav.isStartingUrl
                }
            }

            is OpenEditorAction -> {
                parentRouter?.navigate(
                    EditorController(
                        LibraryItemName(nav.itemName)
                    )
                )
            }

            is OpenProfileAction -> {
                // Profile screens are pushed with PushOptions(false), premium screens with default
                // options.
                parentRouter?.push(
                    ProfileController(nav.userId),
                    options = PushOptions(false)
                )
            }

            is OpenPremiumAction -> {
                parentRouter?.push(
                    PremiumController(nav.subscription),
                    options = PushOptions()
                )
            }

            is SendEmailAction -> {
                val mailAddress = nav.url
                // A mailto: URL from the page becomes a send-to intent addressed by that URI.
                startActivitySafe(Intent().apply {
                    action = Intent.ACTION_SENDTO
                    data = Uri.parse(mailAddress)
                })
            }

            is OpenUrlAction -> {
                val url = nav.url
                startActivitySafe(Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(url)
                })
            }

            is UnlockPictureAction -> {
                // Goes to the dialog router, not the parent router, so the unlock dialog overlays
                // this screen with the slide animation.
                dialogRouter?.push(
                    UnlockDialogController(
                        FreePictureUnlock(
                            nav.picture
                        )
                    ), options = SlideAnimator(AnimRes.dialogEnter, AnimRes.dialogExit)
                )
            }

            is DeepLinkAction -> {
                // Uses startActivity directly, not startActivitySafe. The campaign name travels as
                // the "CAMPAIGN_NAME" extra.
                startActivity(
                    Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(nav.url)
                        putExtra("CAMPAIGN_NAME", nav.campaignName)
                    }
                )
            }

            is OpenStoreAction -> {
                // Falls back to a plain view intent when the store app can't handle it
                startActivitySafe(Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(nav.url)
                    // Restricts the intent to that one package; if it cannot be started, the
                    // lambda below runs.
                    setPackage("com.android.vending")
                }) {
                    // The fallback omits the package, so any app that can view the URL may open
                    // it.
                    startActivity(Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(nav.url)
                    })
                }
            }

            // CloseAction is a single object (GoBack), matched by type so the when stays exhaustive.
            is CloseAction -> {
                // Removes this controller from its own router, not from the parent router used for
                // pushes.
                router.popController(this)
            }

            // The presenter's answer for an item link that needs a subscription: the premium
            // screen for this page's campaign, as for the page's free-trial link.
            ShowCampaignSubscription -> {
                parentRouter?.push(
                    PremiumController(CampaignSubscription(url.substringAfterLast("/").substringBefore("?"))),
                    options = PushOptions()
                )
            }

            // The campaign page's check button and the contained web view's button: this screen
            // shows neither.
            CheckSubscriptionClicked, is ButtonVisibility -> Unit
        }
    }

    /**
     * Uses the same "URL" key that the property initializer reads back.
     */
    constructor(url: String): this(bundleOf("URL" to url))
}
