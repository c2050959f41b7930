/*
 * Interface exposing a presenter typed on StateT, with the other two type arguments left open by
 * star projection.
 */
package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.util.arch.Presenter

interface PresentationSyntax<StateT : Any> {
  val presenter: Presenter<*, StateT, *>
}
