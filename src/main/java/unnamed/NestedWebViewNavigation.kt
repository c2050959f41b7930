/*
 * Aliases that let the nested web view call the shared web-view intents by its own names, plus
 * small helpers: a router push with default options, url splitting for deep-link matching, and
 * merging of two deep-link handlers. No state is held, and each helper only forwards to the call
 * it wraps. Because the aliases are the same types, renaming a case here changes nothing about
 * which when branches match.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.rensazo.recolor.R
import com.rensazo.recolor.app.webview.BackEnabled
import com.rensazo.recolor.app.webview.ColorPicture
import com.rensazo.recolor.app.webview.GoBack
import com.rensazo.recolor.app.webview.OpenAppHostLink
import com.rensazo.recolor.app.webview.OpenDeepLink
import com.rensazo.recolor.app.webview.OpenExternalLink
import com.rensazo.recolor.app.webview.OpenLibraryItem
import com.rensazo.recolor.app.webview.OpenMailLink
import com.rensazo.recolor.app.webview.ShowSubscription
import com.rensazo.recolor.app.webview.ShowUnlockDialog
import com.rensazo.recolor.app.webview.ShowUserProfile
import com.rensazo.recolor.app.webview.WebPageLoaded
import com.rensazo.recolor.app.webview.WebViewIntent
import com.rensazo.recolor.domain.deeplink.DeepLinkHandler
import com.rensazo.recolor.domain.deeplink.PathVar
import com.rensazo.recolor.domain.deeplink.plus

// The names the nested web view (app/webview/nested NestedWebViewController, NestedWebViewUi) is
// written with. Its NavigationAction family is the web view's intents and navigations
// (app/webview WebViewIntent, WebViewNav) under the names it uses: the page's links go to the
// WebViewPresenter, which sends them on (an item link after its library lookup) as navigations.

/** What the page asks for: the web view's intents (its navigations among them). */
typealias NavigationAction = WebViewIntent

/** A link to a library item: the presenter looks it up and answers with its route. */
typealias LibraryItemAction = OpenLibraryItem

/** A free item: the editor opens on it. */
typealias OpenEditorAction = ColorPicture

/** An item the ad unlock opens. */
typealias UnlockPictureAction = ShowUnlockDialog

/** The premium screen for a subscription (the page's free-trial link). */
typealias OpenPremiumAction = ShowSubscription

/**
 * This is the same type as ShowUserProfile, so either name matches it in a when.
 */
typealias OpenProfileAction = ShowUserProfile

/** A mailto: link. */
typealias SendEmailAction = OpenMailLink

/** A link to another site, opened in the browser. */
typealias OpenUrlAction = OpenExternalLink

/** A link to the app's store page, opened in the store app. */
typealias OpenStoreAction = OpenAppHostLink

/**
 * An alias only: a check for WebPageLoaded and one for PageLoadedAction match the same instances.
 */
typealias PageLoadedAction = WebPageLoaded

/** An app-scheme link with the page it was on (unnamed/DeepLinkAction.java is its Java copy). */
typealias DeepLinkAction = OpenDeepLink

/** Leaves the web view. */
typealias CloseAction = GoBack

/** Whether the back press goes to the screen. */
typealias BackEnabledAction = BackEnabled

/**
 * A screen showing a web page, with the url it started on; as a UrlProvider its container tags the
 * screen's router transaction with it.
 */
interface UrlHolder : UrlProvider {
  /**
   * The page's starting url; getUrl returns it unchanged, so an implementer overrides only this.
   */
  fun webUrl(): String

  override fun getUrl(): String = webUrl()
}

/** Pushes [controller] on this router with [options] for push and pop (the router form of app/util/navigation navigate). */
fun Router.navigate(controller: Controller, options: ControllerChangeHandler = PushOptions()) =
  pushTo(controller, options)

/** Plays an enter and an exit view animation on the dialog it pushes. */
typealias SlideAnimator = AnimChangeHandler

/** The route segment that matches (and captures) whatever segment stands there. */
typealias WildcardSegment = PathVar

/**
 * A url as the deep-link handlers read it: its scheme, and its path as they match it (what follows
 * "scheme://": host and path segments, without the query and trailing slashes).
 */
data class UrlParts(val scheme: String, val path: String)

fun String.extractFromUrl(): UrlParts = UrlParts(
  substringBefore("://", ""),
  substringAfter("://").substringBefore("?").trimEnd('/')
)

/** One handler answering as this one does, or as [other] where this one answers null. */
fun <T> DeepLinkHandler<T>.merge(other: DeepLinkHandler<T>): DeepLinkHandler<T> = this + other

/** The resources the nested web view reads. */
object ResourceIdTableForUi {
  /** The page's alpha while it loads (a float). */
  val dockAlphaStateEnabled = R.dimen.dockAlphaStateEnabled
}
