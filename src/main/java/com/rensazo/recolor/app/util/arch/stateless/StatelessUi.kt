/*
 * Base UI for screens with no state, so rendering the Unit state does nothing.
 */
package com.rensazo.recolor.app.util.arch.stateless

import com.rensazo.recolor.app.util.arch.ArchUi

abstract class StatelessUi<IntentT : Any>: ArchUi<IntentT, Unit>() {
    override fun render(state: Unit) { }
}
