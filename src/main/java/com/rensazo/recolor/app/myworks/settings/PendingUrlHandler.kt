/*
 * Applies a url that completes later to the user state from SettingsPresenter, rewriting Success,
 * Refreshing and Failed alike.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.util.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import unnamed.Failed
import unnamed.PresenterScope
import unnamed.Refreshing
import unnamed.Schedulers
import unnamed.Success

internal class PendingUrlHandler(
  private val scope: PresenterScope,
  private val presenter: SettingsPresenter
) {
  // Waits for the url, then applies it to the user state on the main dispatcher.
  suspend operator fun invoke(coroutineScope: CoroutineScope, urlDeferred: Deferred<String>) {
    // Suspends until the url is ready; if the Deferred fails or is cancelled, await throws and
    // nothing below runs.
    val url = urlDeferred.await()
    val target = scope
    val modifier = presenter.getUserState()

    launch(Schedulers.main) {
      // State is read inside the launched block, so the rewrite uses the value current when that
      // block runs, not when the url arrived.
      val new = when (val oldState = modifier.state) {
        is Success -> Success(oldState.value?.copy(url = url))
        is Refreshing -> Refreshing(oldState.previous?.let { Success(it.value?.copy(url = url)) }, oldState.extra)
        is Failed -> Failed(oldState.previous?.let { Success(it.value?.copy(url = url)) }, oldState.extra)
      }
      target.publish(modifier.reducer()(new))
      modifier.setState(new)
    }
  }
}
