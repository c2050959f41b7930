/*
 * Supplies the settings target, returning the single TargetSettings object on each call.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkSettingsTarget : () -> TargetSettings {
  override fun invoke(): TargetSettings {
    return TargetSettings
  }
}
