/*
 * Main activity variant whose root and container views come from the NoSplash binding layout.
 */
package com.rensazo.recolor.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import unnamed.NoSplashBinding

class NoSplashMainActivity : MainActivity() {
  private lateinit var binding: NoSplashBinding

  override fun createRootView(): View = binding.root

  override fun createContainerView(): ViewGroup = binding.container

  override fun onCreate(savedInstanceState: Bundle?) {
    // Inflated before super.onCreate because the lateinit binding backs createRootView and
    // createContainerView.
    binding = NoSplashBinding.inflate(layoutInflater)

    super.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    super.onDestroy()

    // Drops every pending callback and message on the root view's handler.
    createRootView().handler.removeCallbacksAndMessages(null)
  }
}
