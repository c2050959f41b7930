package com.rensazo.recolor.app.deeplink

/**
 * Takes no match values and always returns the same TargetNews instance.
 */
internal object DeepLinkNewsTarget : () -> TargetNews {
  override fun invoke(): TargetNews {
    return TargetNews
  }
}
