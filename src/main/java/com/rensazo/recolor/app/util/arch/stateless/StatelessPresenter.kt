/*
 * Base presenter for screens with no state: state is fixed to Unit and final.
 */
package com.rensazo.recolor.app.util.arch.stateless

import com.rensazo.recolor.app.util.arch.Presenter

abstract class StatelessPresenter<IntentT : Any, NavT : Any> : Presenter<IntentT, Unit, NavT>() {

    final override var state: Unit = Unit

}
