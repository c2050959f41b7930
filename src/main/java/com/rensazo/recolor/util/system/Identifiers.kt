/*
 * Looks up the device advertising ID on the IO dispatcher as soon as this is called, and completes
 * with null rather than failing if the lookup throws.
 */
package com.rensazo.recolor.util.system

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

fun Context.getAdvertisingId(): Deferred<String?> {
  return CoroutineScope(Dispatchers.Default)
    .async(Dispatchers.IO) {
      try {
        AdvertisingIdClient.getAdvertisingIdInfo(this@getAdvertisingId).id
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    }
}
