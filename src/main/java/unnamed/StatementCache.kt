/*
 * LRU cache of statements keyed by identifier that closes a statement when it is evicted for space
 * or by evictAll; entries replaced by put or taken out by remove stay open for the caller to
 * handle.
 */
package unnamed

import android.util.LruCache

internal class StatementCache(maxSize: Int) : LruCache<Int, AndroidStatement>(maxSize) {
  override fun entryRemoved(
    evicted: Boolean,
    key: Int,
    oldValue: AndroidStatement,
    newValue: AndroidStatement?
  ) {
    if (evicted) oldValue.close()
  }
}
