/*
 * Start-up helpers: a permission check callable from Kotlin and Java, splash screen installation,
 * and system-bar padding for layouts drawn edge to edge.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// What MainActivity and SplashMainActivity call at start-up.

fun Context.hasPermission(permission: String) =
  ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Without this name, this function and the extension above would both compile to
 * hasPermission(Context, String) in the same class.
 */
@JvmName("hasPermissionOf")
fun hasPermission(context: Context, permission: String) = context.hasPermission(permission)

object SplashScreenInstaller {
  fun install(activity: Activity) = activity.installSplashScreen()
}

/** Pads the view by the system bars' insets on the sides asked for, as they change. */
object EdgeToEdge {
  fun setup(view: View, top: Boolean = false, bottom: Boolean = false) =
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
      val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      // Sides not asked for get 0, replacing any padding the view had there; left and right always
      // follow the bars.
      v.setPadding(bars.left, if (top) bars.top else 0, bars.right, if (bottom) bars.bottom else 0)
      // Returned unconsumed, so child views still receive the insets.
      insets
    }
}
