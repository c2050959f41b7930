package unnamed

import com.rensazo.recolor.domain.deeplink.DeepLinkHandler
import com.rensazo.recolor.domain.deeplink.PathMatcher
import com.rensazo.recolor.domain.deeplink.PathVar
import com.rensazo.recolor.domain.deeplink.plus
import com.rensazo.recolor.domain.util.functional.typelevel.Vector

// The deep-link helpers the web view's link handlers (app/webview WebViewUi) are written with.

/** The path segment that names a library item (e.g. "item/<name>"): captured whatever it is. */
val LibraryItemNameParam: PathMatcher = PathVar

/**
 * This base url without its scheme ("https://example.com/en" gives "example.com/en"): a handler is
 * built for one scheme and matches the host and path segments after it.
 */
fun String.nBaseUrl(): String = substringAfter("://")

/** One handler answering as [first] does, or as [second] where [first] answers null. */
fun <T> combine(first: DeepLinkHandler<T>, second: DeepLinkHandler<T>): DeepLinkHandler<T> = first + second

/** The first value a route captured (its only one for the web view's routes). */
operator fun <T> Vector<out T, *>.component1(): T = data[0]
