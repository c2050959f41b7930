/*
 * Reads device state from Android system services and settings for a nullable Context. Each getter
 * returns null when the context, service or value is missing, except the theme getter, which falls
 * back to "light". Getters keep no state, so they can be called in any order. Battery, brightness
 * and volume are scaled to fractions from 0 to 1, and brightness and volume are rounded to two
 * decimals. Screen metrics branch on API level R, and the height getter subtracts the status bar.
 */
package com.tapjoy

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import java.math.BigDecimal
import java.math.RoundingMode

object TJDeviceInfo {
    fun getBatteryLevel(context: Context?): Float? {
        val battery = context?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        val percent = battery?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // Capacity is a whole percentage, so 87 becomes 0.87, with no rounding here.
        return if (percent != null) percent / 100.0.toFloat() else null
    }

    fun getBrightness(context: Context?): Float? {

        return try {
            val cResolver = context?.contentResolver ?: return null

            // The device brightness is between 0 and 255
            val currentBrightness: Int = Settings.System.getInt(
                cResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
            // For example, 200 / 255 gives about 0.7843, which half-up rounding to two decimals
            // turns into 0.78.
            val percent = currentBrightness / 255.0.toFloat()
            BigDecimal(percent.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
        } catch (e: Settings.SettingNotFoundException) {
            TapjoyLog.d(e.message)
            null
        }
    }

    fun getDeviceScreenLayoutSize(context: Context?): Int? {
        val config = context?.resources?.configuration ?: return null
        // Masking keeps only the size bits of screenLayout, so the result matches one of the
        // Configuration SCREENLAYOUT_SIZE constants.
        return try {
            (config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
        } catch (e: Exception) {
            TapjoyLog.d("Error getting screen density/dimensions/layout: $e")
            null
        }
    }

    fun getScreenDPI(context: Context?): Int? {
      return try {
        // From R onward the density comes from the context's resources. Earlier releases read the
        // default display through WindowManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

          context?.resources?.displayMetrics?.densityDpi
        } else {

          val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
          val displayMetrics = DisplayMetrics()
          windowManager.defaultDisplay?.getMetrics(displayMetrics)
          displayMetrics.densityDpi
        }
      } catch (e: Exception) {
        TapjoyLog.d(e.message ?: "")
        null
      }
    }

    fun getScreenHeight(context: Context?): Int? {
      return try {
        val windowManager =
          context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
        // On R and later, the top status-bar inset is taken from the resource display height. For
        // example, 2400 px minus 63 px gives 2337.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
          val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.statusBars())
          val statusBarHeight = insets.top
          context?.resources?.displayMetrics?.heightPixels?.minus(statusBarHeight)
        } else {
          val displayMetrics = DisplayMetrics()
          windowManager.defaultDisplay?.getMetrics(displayMetrics)
          var statusBarHeight = 0
          // The status bar height is looked up by its system resource name. If the id is 0 or the
          // lookup throws, nothing is subtracted and the full display height is returned.
          try {
            val resIdStatusBar: Int =
              context?.resources?.getIdentifier("status_bar_height", "dimen", "android") ?: 0
            if (resIdStatusBar > 0) {
              statusBarHeight = context?.resources?.getDimensionPixelSize(resIdStatusBar) ?: 0
            }
          } catch (e: Exception) {
            // Failed to get status bar height
          }
          displayMetrics.heightPixels - statusBarHeight
        }
      } catch (e: Exception) {
        TapjoyLog.d(e.message ?: "")
        null
      }
    }

    fun getScreenWidth(context: Context?): Int? {
      return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

          context?.resources?.displayMetrics?.widthPixels
        } else {

          val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
          val displayMetrics = DisplayMetrics()
          windowManager.defaultDisplay?.getMetrics(displayMetrics)
          displayMetrics.widthPixels
        }
      } catch (e: Exception) {
        TapjoyLog.d(e.message ?: "")
        null
      }
    }

    fun getTheme(context: Context?): String {
        val uiManager = context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        val mode = uiManager?.nightMode
        // Only MODE_NIGHT_YES maps to "dark". Auto, custom, or no UiModeManager all report
        // "light".
        return if (mode != null && mode == UiModeManager.MODE_NIGHT_YES) "dark" else "light"
    }

    fun getVolume(context: Context?): Float? {
        return try {
            val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audio != null) {
                val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Uses the music stream only. For example, 7 of 15 gives 0.4667, rounded to 0.47.
                // A zero maximum gives NaN, which BigDecimal rejects, so the catch returns null.
                val percent = currentVolume / maxVolume.toFloat()
                BigDecimal(percent.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
            } else {
                null
            }
        } catch (e: java.lang.Exception) {
            TapjoyLog.d("Unable to fetch volume")
            null
        }
    }
}
