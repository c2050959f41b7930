/*
 * Shows a web page as a routed screen and turns every output of its presenter into navigation. Its
 * arguments travel in a Bundle: the secondary constructor builds it and the property initializers
 * read it back. The application's appContext builds the UI from the binding and URL, and its
 * homeContext builds the presenter from the banner title and a time tracker. navigate handles each
 * WebViewNav: it pops this screen, changes or pushes screens on targetController, or starts an
 * activity from an Intent. goBack gives the UI the first chance at a back press.
 */
package com.rensazo.recolor.app.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.activity.ActivityController
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.home.premium.CampaignSubscription
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.scanner.unlock.FreePictureUnlock
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.WebViewBinding
import unnamed.DefaultChangeAnimator
import unnamed.OverlayAnimator
import kotlinx.coroutines.Job as UiJob
import unnamed.UrlProvider
import androidx.core.os.bundleOf
import unnamed.changeController
import unnamed.push as pushController
import unnamed.timeTracker
import unnamed.viewBinding

open class WebViewController(args: Bundle) : ArchController<WebViewIntent, Unit, WebViewNav>(R.layout.webview, args), UrlProvider {
  /**
   * Throws when the bundle has no URL entry; the secondary constructor always puts one.
   */
  private val url = args.getString(KEY_URL)!!
  override fun getUrl() = url

  /**
   * Null strings are stored as null, so bannerTitle and subscriptionProductId read back as null
   * when they are not given.
   */
  constructor(
    url: String,
    bannerTitle: String? = null,
    showBackButton: Boolean = false,
    showSubscriptionButton: Boolean = false,
    backHandlerEnabled: Boolean = true,
    subscriptionProductId: String? = null
  ) : this(
    bundleOf(
      KEY_URL to url,
      KEY_BANNER_TITLE to bannerTitle,
      KEY_SHOW_BACK_BUTTON to showBackButton,
      KEY_SHOW_SUBSCRIPTION_BUTTON to showSubscriptionButton,
      KEY_BACK_HANDLER_ENABLED to backHandlerEnabled,
      KEY_PRODUCT_ID to subscriptionProductId
    )
  )

  private val bannerTitle = args.getString(KEY_BANNER_TITLE)
  private val showBackButton = args.getBoolean(KEY_SHOW_BACK_BUTTON)
  private val showSubscriptionButton = args.getBoolean(KEY_SHOW_SUBSCRIPTION_BUTTON)
  /**
   * getBoolean yields false for a missing key. A bundle built without the secondary constructor
   * therefore turns back handling off instead of getting that constructor's default of true.
   */
  private val backHandlerEnabled = args.getBoolean(KEY_BACK_HANDLER_ENABLED)
  private val subscriptionProductId = args.getString(KEY_PRODUCT_ID)

  private val stateHolder = timeTracker()
  val binding by viewBinding(WebViewBinding::bind)

  /**
   * Throws unless the controller has an application context. Of the arguments, only the URL and
   * the two button flags reach the UI.
   */
  override fun createUi(view: View, uiJob: UiJob): ArchUi<WebViewIntent, Unit> =
    (applicationContext!! as RecolorApplication).appContext
      .createWebViewUi(
        binding,
        url,
        showBackButton,
        showSubscriptionButton
      )

  override fun isBackPressEnabled(): Boolean = backHandlerEnabled

  /**
   * Every navigation from the presenter is a WebViewNav: the presenter's own (editor, premium,
   * unlock) and the page's, which it sends on.
   */
  override fun renderState(state: WebViewNav) = navigate(state)

  /**
   * Open so subclasses can change or extend these cases. The safe calls mean a branch does nothing
   * when targetController is null, or when the parent is not an ActivityController.
   */
  protected open fun navigate(nav: WebViewNav) {
    // For ShowCampaignSubscription with no banner title, the campaign name is the URL's last path
    // segment without its query: .../sale/spring?ref=a gives spring. A URL with no slash keeps its
    // whole text up to any question mark. WebPageLoaded hands the parent the negation of
    // isStartingUrl.
    when (nav) {
      // GoBack, like CheckSubscriptionClicked, is matched by identity, not with is, so both are
      // single objects.
      GoBack -> router.popController(this)
      is WebPageLoaded -> (parentController as? ActivityController)
        ?.handleStartingUrl(!nav.isStartingUrl, nav.url)
      is ColorPicture -> targetController
        ?.pushController(EditorController(LibraryItemName(nav.itemName)))
      is ShowUserProfile -> changeController(
        controller = ProfileController(nav.userId),
        changeAnimator = DefaultChangeAnimator(false)
      )
      is ShowSubscription -> targetController
        ?.changeController(
          controller = PremiumController(nav.source),
          changeAnimator = DefaultChangeAnimator()
        )
      // An item link that needs a subscription: the premium screen for this page's campaign.
      ShowCampaignSubscription -> targetController
        ?.changeController(
          controller = PremiumController(CampaignSubscription(bannerTitle ?: url.substringAfterLast("/").substringBefore("?"))),
          changeAnimator = DefaultChangeAnimator()
        )
      is ShowUnlockDialog -> targetController
        ?.changeController(
          controller = UnlockDialogController(FreePictureUnlock(nav.itemName)),
          changeAnimator = OverlayAnimator(R.anim.none, R.anim.scan_to_edit_overlay_exit)
        )
      is OpenDeepLink -> startActivitySafe(
        Intent().apply {
          action = Intent.ACTION_VIEW
          data = Uri.parse(nav.url)
          // The campaign name travels as an extra under KEY_CAMPAIGN_NAME to the app that handles
          // the link.
          putExtra(KEY_CAMPAIGN_NAME, nav.campaignName)
        }
      )
      is OpenMailLink -> startActivitySafe(
        Intent().apply {
          action = Intent.ACTION_SENDTO
          // SENDTO reads its target from the data URI, here the mail link as parsed.
          data = Uri.parse(nav.url)
        }
      )
      is OpenAppHostLink -> startActivitySafe(
        Intent().apply {
          action = Intent.ACTION_VIEW
          data = Uri.parse(nav.url)
          // Limits resolution to the one package named here. The trailing lambda carries the same
          // view intent with no package set.
          `package` = "com.android.vending"
        }
      ) {
        startActivitySafe(Intent().apply {
          action = Intent.ACTION_VIEW
          data = Uri.parse(nav.url)
        })
      }
      // Passes the product id from the arguments, which is null when none was given.
      CheckSubscriptionClicked -> reloadUrl(subscriptionProductId)
      is OpenExternalLink -> startActivitySafe(
        Intent().apply {
          action = Intent.ACTION_VIEW
          // No package is set, so any app that handles the URI can open it.
          data = Uri.parse(nav.url)
        }
      )
      // The contained web view's attach flag (ContainedWebViewUi): nothing to do here.
      is ButtonVisibility -> Unit
      // Back handling on or off, as the nested web view's pages ask (none of this screen's pages does).
      is BackEnabled -> backCallback.isEnabled = nav.enabled
    }
  }

  override fun presenterProvider(): Presenter<WebViewIntent, Unit, WebViewNav> =
    (applicationContext!! as RecolorApplication).homeContext.createWebViewPresenter(bannerTitle, stateHolder)

  // Leaves this screen unless the UI handled the back press itself.
  override fun goBack(fromBackPress: Boolean) {
    // A UI that is not a WebViewUi gives null, which is not true, so the screen pops. Only an
    // explicit true from onBackPressed keeps the screen.
    if ((ui as? WebViewUi)?.onBackPressed() != true) {
      router.popController(this)
    }
  }

  private companion object {
    private const val KEY_URL = "URL"
    private const val KEY_BANNER_TITLE = "BANNER_TITLE"
    private const val KEY_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON"
    private const val KEY_SHOW_SUBSCRIPTION_BUTTON = "SHOW_SUBSCRIPTION_BUTTON"
    private const val KEY_BACK_HANDLER_ENABLED = "BACK_HANDLER_ENABLED"
    private const val KEY_PRODUCT_ID = "SUBSCRIPTION_PRODUCT_ID"

    const val KEY_CAMPAIGN_NAME = "CAMPAIGN_NAME"
  }
}
