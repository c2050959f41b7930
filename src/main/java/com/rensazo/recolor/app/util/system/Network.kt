/*
 * Reports whether the active network is connected or connecting, and returns false when there is
 * no active network info.
 */
package com.rensazo.recolor.app.util.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

val Context.isNetworkAvailable: Boolean
  get() {
    val connectivityManager = getSystemService<ConnectivityManager>()
    val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
    return activeNetworkInfo?.run { isConnectedOrConnecting } ?: false
  }
