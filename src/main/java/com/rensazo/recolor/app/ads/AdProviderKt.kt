/*
 * Casts a Conductor controller's host activity to AdProvider, which throws for any other activity.
 */
package com.rensazo.recolor.app.ads

import com.bluelinelabs.conductor.Controller

val Controller.adProviderActivity: AdProvider
  get() = activity as AdProvider
