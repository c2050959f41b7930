/*
 * Runs block on a fresh ACTION_VIEW intent first, so any selector it sets is replaced by the
 * browser selector.
 */
package unnamed

import android.content.Intent

/**
 * A view intent ([block] sets its data) that only a web browser may handle, not an app claiming the link.
 */
fun forceBrowser(block: Intent.() -> Unit): Intent = Intent(Intent.ACTION_VIEW).apply(block).apply {
  selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
}
