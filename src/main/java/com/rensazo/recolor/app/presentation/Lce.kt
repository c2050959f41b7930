package com.rensazo.recolor.app.presentation

import unnamed.StatesHolder

sealed class Lce : StatesHolder {
  /**
   * Built without locking, so callers on several threads could each build their own array.
   */
  override val states: Array<Lce> by lazy(LazyThreadSafetyMode.NONE) {
    arrayOf<Lce>(this)
  }
}
