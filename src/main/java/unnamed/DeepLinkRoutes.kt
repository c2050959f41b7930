/*
 * Offers the gallery silos, path matchers, bidirectional maps and screen factories as objects and
 * functions that the deep-link route table calls. Each member forwards to one existing value,
 * function or constructor. The @JvmField matcher and the object members let Java callers reach
 * them without going through Kotlin file classes. component2 lets a route's captured Vector be
 * destructured to its second value.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.gallery.GallerySilo
import com.rensazo.recolor.app.gallery.dailiesSilo
import com.rensazo.recolor.app.gallery.debutsSilo
import com.rensazo.recolor.app.gallery.recolorSilo
import com.rensazo.recolor.app.signin.privacy.getPrivacyController
import com.rensazo.recolor.app.webview.WebViewController
import com.rensazo.recolor.domain.deeplink.PathMatcher
import com.rensazo.recolor.domain.deeplink.PathVar
import com.rensazo.recolor.domain.util.collections.map.bimap.BiMap
import com.rensazo.recolor.domain.util.collections.map.bimap.biMapOf
import com.rensazo.recolor.domain.util.functional.typelevel.Vector

// The helpers the app's deep-link route table (app/deeplink DeepLinkingKt) is written with.

/** The path matchers of the deep-link routes. */
object PathMatchers {
  /** One path segment, captured whatever it is. */
  @JvmField
  val ANY: PathMatcher = PathVar
}

/** Maps read both ways (the routes' names <-> the values they stand for). */
object BiMaps {
  /**
   * The spread operator passes the vararg array on to biMapOf as separate pairs, so duplicates are
   * left to biMapOf to resolve.
   */
  fun <K, V> of(vararg pairs: Pair<K, V>): BiMap<K, V> = biMapOf(*pairs)
}

/** The gallery's silos a link names (app/gallery SilosCommon). */
object Silos {
  /**
   * Returns whatever recolorSilo holds; dailies and debuts forward the same way to their own silo
   * values.
   */
  fun recolor(): FixedSilo = recolorSilo

  fun dailies(): FixedSilo = dailiesSilo

  fun debuts(): FixedSilo = debutsSilo
}

/** The silo of imported pictures (app/gallery Silos). */
object ImportedSilos {
  /**
   * Fully qualified because the target has the same name as this function, which would otherwise
   * call itself.
   */
  fun importedSilo(): GallerySilo = com.rensazo.recolor.app.gallery.importedSilo
}

/** The app's privacy policy page (the remote config's, or the app's own address) in a web view. */
object PrivacyPolicies {
  /**
   * Builds the privacy controller reader from the application, then runs it with the application's
   * appContext to get the Controller.
   */
  fun create(app: RecolorApplication): Controller = getPrivacyController(app).run(app.appContext)
}

/** A campaign's web page, told whether the user has just subscribed (as a banner's page is). */
fun campaign(url: String, newlySubscribed: Boolean): Controller = webController(url, newlySubscribed)

/** A page of the app's web content (news, blog) opened from its link, with a way back. */
fun webView(url: String): Controller = WebViewController(url, showBackButton = true)

/** The second value a route captured. */
operator fun <T> Vector<out T, *>.component2(): T = data[1]
