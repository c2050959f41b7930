package com.tapjoy

import android.util.Log

/**
 * Stand-in for the Tapjoy SDK's TapjoyLog (no registry here serves the SDK): the one member that
 * com/tapjoy/TJDeviceInfo calls, writing its debug message to the platform log.
 */
object TapjoyLog {
    fun d(message: String?) {
        Log.d("TapjoyLog", message ?: "")
    }
}
