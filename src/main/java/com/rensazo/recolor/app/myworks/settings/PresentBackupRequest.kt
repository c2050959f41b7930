/*
 * Looks up whether the user has any subscription, hands that and the request's enabled flag to the
 * presenter's backup handling, then renders the settings state and yields Unit.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.subscriptions.hasAnySubscription

import unnamed.BackupRequest
import unnamed.BindingScope
import unnamed.Kind
import unnamed.RenderScope

internal class PresentBackupRequest(
  private val presenter: SettingsPresenter,
  private val scope: RenderScope,
  private val intent: BackupRequest
) {
  suspend operator fun invoke(binding: BindingScope): Kind {
    val hasSubs = binding.bind(hasAnySubscription(presenter.interactorRepo))

    presenter.dispatchBackupResult(scope, intent.enabled, hasSubs)

    // Rendering follows the dispatch, so any state change it made is what gets rendered.
    scope.render(presenter.driveSettingsState)

    return binding.just(Unit)
  }
}
