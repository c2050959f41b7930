/*
 * Shows a web page inside a container screen with its own toolbar. The arguments bundle carries
 * the url, title, back-button flag and optional subscription product id. When the view is bound, a
 * nested WebViewController becomes the root of a child router attached to the web view container.
 * The Ui built by createUi sends WebViewIntents to a presenter taken from the application's
 * homeContext, and a GoBack navigation from it is answered with navigateBack.
 */
package com.rensazo.recolor.app.webview.contained

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.webview.WebViewController
import com.rensazo.recolor.app.webview.createWebViewPresenter
import com.rensazo.recolor.app.webview.GoBack as BackNavigation
import com.rensazo.recolor.app.webview.WebViewIntent
import unnamed.ContainedWebviewBinding
import com.rensazo.recolor.R.layout as Layouts
import com.rensazo.recolor.app.webview.WebViewNav as Navigation
import kotlinx.coroutines.Job as UiJob
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach as navigateBack
import androidx.core.os.bundleOf as createBundle
import unnamed.viewBinding

class ContainedWebViewController(
  args: Bundle
): ArchController<WebViewIntent, Unit, Navigation>(Layouts.containedWebview, args) {

  /**
   * Packs every value into the bundle under the companion keys, so the controller can be rebuilt
   * from its args alone; a null product id is stored as null.
   */
  constructor(
    url: String,
    title: String,
    buttonVisible: Boolean = false,
    subscriptionProductId: String? = null
  ): this(
    createBundle(
      URL to url,
      TITLE to title,
      BUTTON_VISIBLE to buttonVisible,
      SUBSCRIPTION_PRODUCT_ID to subscriptionProductId
    )
  )

  private val binding by viewBinding(ContainedWebviewBinding::bind)

  /**
   * The cast throws if the key is missing, so only a bundle holding URL and TITLE can build this
   * controller.
   */
  private val url = args.getString(URL) as String
  private val title = args.getString(TITLE) as String
  /**
   * Reads false when the key is absent.
   */
  private val buttonVisible = args.getBoolean(BUTTON_VISIBLE)
  private val subscriptionProductId = args.getString(SUBSCRIPTION_PRODUCT_ID)

  protected val toolbarTitle: String get() = title

  override fun isBackPressEnabled() = true

  override fun createUi(view: View, uiJob: UiJob) = ContainedWebViewUi(toolbarTitle, binding)

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    val router = getChildRouter(binding.webViewContainer)
    val webViewController = WebViewController(
      url,
      showBackButton = buttonVisible,
      subscriptionProductId = subscriptionProductId
    )
    val transaction = RouterTransaction.with(webViewController)

    // The tag is set only when the nested controller reports a non-null url.
    webViewController.url?.let { transaction.tag(it) }
    router.setRoot(transaction)
  }

  /**
   * Any navigation other than BackNavigation is ignored.
   */
  override fun navigateTo(nav: Navigation) {
    if (nav == BackNavigation) {
      navigateBack()
    }
  }

  override fun goBack(animated: Boolean) {
    router.popController(this)
  }

  override fun presenterProvider(): Presenter<WebViewIntent, Unit, Navigation> {
    // Throws if the controller is not attached or the application is not a RecolorApplication.
    val context = applicationContext!!
    context as RecolorApplication
    return context.homeContext.createWebViewPresenter()
  }

  companion object {
    private const val URL = "URL"
    private const val TITLE = "TITLE"
    private const val BUTTON_VISIBLE = "BUTTON_VISIBLE"
    private const val SUBSCRIPTION_PRODUCT_ID = "SUBSCRIPTION_PRODUCT_ID"
  }
}
