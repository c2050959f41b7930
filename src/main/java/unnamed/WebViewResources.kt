/*
 * Holds the R resource ids that the web view reads, grouped by resource kind (dimensions,
 * integers, drawables and strings), so callers refer to a role instead of a raw generated id.
 */
package unnamed

import com.rensazo.recolor.R

// The resources the web view (app/webview WebViewUi) reads.

object DimenResources {
  /** The page's alpha while it loads (a float). */
  val loadingAlpha = R.dimen.webViewLoadingAlpha
  /** The bottom bar's height, kept free below a page that shows its own back button. */
  val navBarHeight = R.dimen.navBarHeight
}

object IntegerResources {
  /** The page's fade in and out, in milliseconds. */
  val animationDuration = R.integer.fadeDuration
}

/**
 * These are the two icons that toggleEnabled is described as putting on the button: one for a page
 * that can go back, one for a page that failed to load.
 */
object DrawableResources {
  val backIcon = R.drawable.ic_back_nobg
  val errorIcon = R.drawable.ic_web_error
}

object StringResources {
  /** The app's deep-link scheme (recolor://...). */
  val deepLinkScheme = R.string.appScheme
  /** Where links to the app's store page start: they open in the store app. */
  val appHost = R.string.appHost
}
