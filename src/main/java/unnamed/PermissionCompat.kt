/*
 * Checks whether the app currently holds a runtime permission.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks.
 */
object PermissionCompat {
  /**
   * Any result other than PERMISSION_GRANTED, such as denied, counts as false.
   */
  fun isGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
