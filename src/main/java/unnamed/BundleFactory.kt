/*
 * Builds bundles through plain calls: create spreads its pairs into bundleOf, and
 * BundleEntryFactory makes each pair with to.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

/** A bundle of the given entries (androidx bundleOf). */
object BundleFactory {
  fun create(vararg entries: Pair<String, Any?>): Bundle = bundleOf(*entries)
}

/** One bundle entry: its key and value. */
object BundleEntryFactory {
  fun of(key: String, value: Any?): Pair<String, Any?> = key to value
}
