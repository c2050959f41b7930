/*
 * Holds the system UI visibility flag sets that callers apply to enter and leave immersive
 * full-screen mode.
 */
package com.rensazo.recolor.app.util.view.activities

import android.os.Build
import android.view.View

/**
 * Hides both bars and lays content out beneath them; the sticky flag lets a swipe reveal the bars
 * only briefly.
 */
const val IMMERSIVE_UI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
  View.SYSTEM_UI_FLAG_FULLSCREEN or
  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

/**
 * From API 26 on, leaving immersive mode requests light navigation bar styling; older versions
 * clear every flag with 0.
 */
val NON_IMMERSIVE_UI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
  View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
else
  0
