package com.rensazo.recolor.app.deeplink

import com.bluelinelabs.conductor.Controller

/**
 * A target made of one controller alone, with no bottom bar.
 */
class RootTargetConfig(
  val controller: Controller,
  /** Pushed over what the router shows (the premium screens a link opens), instead of becoming its root alone. */
  val overCurrent: Boolean = false
) : TargetConfig()
