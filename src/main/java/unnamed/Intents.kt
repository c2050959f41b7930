/*
 * Builds the intents that notifications open. Both are limited to this app's package, so only this
 * app's components can answer them.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.rensazo.recolor.BuildConfig

/** Intents that notifications open: one of the app's deep links (recolor://path), or its launcher screen. */
object Intents {
  fun forPath(context: Context, path: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("recolor://$path")).setPackage(context.packageName)

  fun mainIntent(): Intent =
    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID)
}
