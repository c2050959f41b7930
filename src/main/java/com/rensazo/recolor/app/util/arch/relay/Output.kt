/*
 * Two receive channels, one for rendered states and one for navigation targets.
 */
package com.rensazo.recolor.app.util.arch.relay

import kotlinx.coroutines.channels.ReceiveChannel

interface Output<StateT, NavT> {
  val state: ReceiveChannel<StateT>
  val navigation: ReceiveChannel<NavT>
}
