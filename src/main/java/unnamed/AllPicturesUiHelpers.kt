/*
 * Small view and state helpers for the all-pictures screen: grid setup, a flow of pull-to-refresh
 * gestures, a loading test and the message string for each app error.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.util.view.images.ImageAdapter
import com.rensazo.recolor.domain.model.*
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Shows the image cards of [adapter] in a two-column grid. */
fun RecyclerView.bindImages(adapter: ImageAdapter<*>) {
  // Each card takes one of two spans, so cards sit two to a row.
  layoutManager = GridLayoutManager(context, 2)
  this.adapter = adapter
}

/** One Unit per pull-to-refresh gesture. */
fun SwipeRefreshLayout.refreshes(): Flow<Unit> = callbackFlow {
  // trySend does not suspend, so a gesture is dropped rather than waited on if the channel cannot
  // take it.
  setOnRefreshListener { trySend(Unit) }
  // awaitClose keeps the flow open until collection stops, then clears the listener so the layout
  // no longer holds the flow.
  awaitClose { setOnRefreshListener(null) }
}

/** In progress: a temporary state that has not failed. */
fun Lce<*, *>.isLoading(): Boolean = this is Temporary && error == null

/** The message shown for an error. */
fun AppError.messageRes(): Int = when (this) {
  // Each known error maps to its own string; any other AppError gets the unexpected-error string.
  UserNotFoundError -> R.string.appErrorUserNotFound
  PictureNotFoundError -> R.string.appErrorPictureNotFound
  NotFoundError -> R.string.appErrorNotFound
  GiftNotAvailable -> R.string.appErrorGiftNotAvailable
  AdLimitExceeded -> R.string.appErrorAdLimitExceeded
  AdsUnavailableError -> R.string.appErrorAdsUnavailable
  DailyLimitExceededError -> R.string.appErrorDailyLimitExceeded
  BlockedError -> R.string.appErrorBlocked
  UnauthorizedError -> R.string.appErrorUnauthorized
  LoginError -> R.string.appErrorLoginError
  OutdatedDataError -> R.string.appErrorOutdatedError
  NoInternetConnectionError -> R.string.appErrorNoInternetConnection
  NotSupportedActionError -> R.string.appErrorNotSupportedAction
  else -> R.string.appErrorUnexpectedError
}
