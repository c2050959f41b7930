/*
 * Supplies the privacy-policy target, returning the single TargetPrivacyPolicy object.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkPrivacyPolicyTarget : () -> TargetPrivacyPolicy {
  override fun invoke(): TargetPrivacyPolicy {
    return TargetPrivacyPolicy
  }
}
