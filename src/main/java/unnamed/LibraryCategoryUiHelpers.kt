/*
 * Helpers for the category page's UI: sorting a failed load into a network or server failure,
 * loading fonts, and turning category names into titles.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.domain.model.NoInternetConnectionError
import com.rensazo.recolor.domain.model.ServiceDisconnectedError

// What the category page's UI (LibraryCategoryUi) names beside the app's view helpers.

/** What kind of failure a load met: the app could not reach the library, or the library failed. */
sealed class LoadError

/** The library could not be reached (no connection): the page that failed is asked for again. */
object NetworkError : LoadError()

/** The library answered with an error: the list is loaded again from the start. */
object ServerError : LoadError()

/** The kind of this failed load, by its error. */
fun Temporary<*, *>.asLoadError(): LoadError = when (error) {
  /**
   * Matched by equality with these two error objects. Every other error, unknown ones included,
   * counts as ServerError.
   */
  NoInternetConnectionError, ServiceDisconnectedError -> NetworkError
  else -> ServerError
}

/** The app's fonts by resource id. */
object FontLoad {
  /**
   * Returns whatever getFontCompat gives, null included.
   */
  fun fontOf(context: Context, @FontRes id: Int): Typeface? = context.getFontCompat(id)
}

/** A category's name as a title: words split at underscores, the first letter upper case ("cute_animals": "Cute animals"). */
fun String.format(): String = replace('_', ' ').replaceFirstChar { it.uppercase() }
