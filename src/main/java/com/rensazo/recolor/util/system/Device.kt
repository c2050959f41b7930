package com.rensazo.recolor.util.system

import android.os.Build

/**
 * The device's model as users know it, with its maker in front unless the model already names it,
 * e.g. "Google Pixel 7".
 */
fun getDeviceName(): String =
  if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
  else "${Build.MANUFACTURER} ${Build.MODEL}"
