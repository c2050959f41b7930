/*
 * Maps the reified type to its Context service-name constant and casts the looked-up service to
 * that type. Only the six listed managers are supported, and any other type throws
 * IllegalArgumentException.
 */
package com.rensazo.recolor.app.util.system

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager

inline fun <reified T: Any> Context.getSystemService() =
  getSystemService(
    when (T::class.java) {
      // For example, getSystemService<ConnectivityManager>() looks up CONNECTIVITY_SERVICE, as
      // isNetworkAvailable does.
      ActivityManager::class.java -> Context.ACTIVITY_SERVICE
      ConnectivityManager::class.java -> Context.CONNECTIVITY_SERVICE
      InputMethodManager::class.java -> Context.INPUT_METHOD_SERVICE
      NotificationManager::class.java -> Context.NOTIFICATION_SERVICE
      TelephonyManager::class.java -> Context.TELEPHONY_SERVICE
      BatteryManager::class.java -> Context.BATTERY_SERVICE
      else -> throw IllegalArgumentException("Cannot find service ${T::class.java.canonicalName}")
    }
  ) as T
