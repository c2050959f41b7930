package com.rensazo.recolor.app.deeplink

import com.bluelinelabs.conductor.Controller

/**
 * A target made of one controller alone, with no bottom bar.
 */
class RootTargetConfig(val controller: Controller) : TargetConfig()
