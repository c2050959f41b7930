/*
 * Returns true whenever the key is present, even if its value is null.
 */
package unnamed

import android.os.Bundle

fun Bundle.hasKey(key: String): Boolean = containsKey(key)
