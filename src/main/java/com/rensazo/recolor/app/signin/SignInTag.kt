/*
 * Marks the sign-in flow with a tag so dismissSignIn can cut the router backstack below its first
 * tagged controller, then reattach what remains.
 */
package com.rensazo.recolor.app.signin

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.rensazo.recolor.app.util.conductor.InsetVerticalChangeHandler
import com.rensazo.recolor.app.util.conductor.Tag
import com.rensazo.recolor.app.util.conductor.nestedReattach

object SignInTag : Tag("SignIn")

fun Router.popAllFromTag(tag: String, changeHandler: ControllerChangeHandler? = null) {
  val index = backstack.indexOfFirst { it.tag() == tag }
  /**
   * A tag at the root or no tag (index 0 or -1) leaves the backstack unchanged; [A, SignIn, C]
   * keeps only [A].
   */
  if (index > 0) {
    setBackstack(backstack.subList(0, index), changeHandler)
  }
}

fun Router.dismissSignIn() {
  popAllFromTag(SignInTag.tag, InsetVerticalChangeHandler())
  backstack.nestedReattach()
}
