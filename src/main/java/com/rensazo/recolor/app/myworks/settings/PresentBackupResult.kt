/*
 * Looks up whether the user has any subscription and returns the presenter's backup handling for
 * that answer through the binding; nothing is rendered here.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.domain.subscriptions.hasAnySubscription

import unnamed.BindingScope
import unnamed.Kind
import unnamed.RenderScope

internal class PresentBackupResult(
  private val presenter: SettingsPresenter,
  private val scope: RenderScope
) {
  suspend operator fun invoke(binding: BindingScope): Kind {
    val hasSubs = binding.bind(hasAnySubscription(presenter.interactorRepo))

    return binding.just(presenter.handleBackupRequestFor(scope, hasSubs))
  }
}
