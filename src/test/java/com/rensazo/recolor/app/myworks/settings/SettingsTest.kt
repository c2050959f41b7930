package com.rensazo.recolor.app.myworks.settings

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 18: from the start, My Works -> settings. */
class SettingsTest : AppStart() {
  private fun SplashMainActivity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

  private fun openSettings(activity: SplashMainActivity) {
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    idleFor("My Works' settings button") { activity.shown(R.id.settingsButton) }.performClick()
    idleUntil("the settings screen") { activity.shown(R.id.themeDescription) != null }
  }

  @Test
  fun nightModeChangesTheAppsModeAndIsKeptOnTheNextStart() {
    val activity = launch()
    openSettings(activity)
    activity.findViewById<View>(R.id.themeDescription).performClick()
    idleFor("the theme dialog's dark option") { activity.shown(R.id.themeDark) }.performClick()
    idleUntil("the app's night mode") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
    idleUntil("the theme dialog closing") { activity.shown(R.id.themeDark) == null }

    // The next start applies the stored mode
    val stored = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("delta", -1)
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, stored)
    val again = launch()
    openSettings(again)
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
  }
}
