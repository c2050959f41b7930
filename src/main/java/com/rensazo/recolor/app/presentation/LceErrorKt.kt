/*
 * Maps each Temporary state to its error kind: Loading gives LoadingError and Refreshing gives
 * RefreshError.
 */
package com.rensazo.recolor.app.presentation

val Temporary<*, *>.lceError: LceError
  get() = when (this) {
    is Loading<*, *>    -> LoadingError
    is Refreshing<*, *> -> RefreshError
  }
