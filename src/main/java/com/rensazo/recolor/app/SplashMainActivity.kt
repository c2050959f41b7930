/*
 * Main activity variant that inflates the Splash layout, switches to AppTheme and installs the
 * splash screen before the base setup runs.
 */
package com.rensazo.recolor.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import unnamed.SplashBinding
import unnamed.SplashScreenInstaller

class SplashMainActivity: MainActivity() {
  private lateinit var binding: SplashBinding

  override fun createRootView(): View = binding.root

  override fun createContainerView(): ViewGroup = binding.container

  override fun onCreate(savedInstanceState: Bundle?) {
    binding = SplashBinding.inflate(layoutInflater)

    // The theme and splash installer run before super.onCreate, which may stop early to show the
    // update dialog.
    setTheme(R.style.AppTheme)

    SplashScreenInstaller.install(this)

    super.onCreate(savedInstanceState)
  }
}
