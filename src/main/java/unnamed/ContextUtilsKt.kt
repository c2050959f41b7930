/*
 * Helpers that unwrap a Context to its Activity and use it to decide whether Glide may load and
 * whether RAM is low; with no Activity they return null or false.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Recurses through baseContext until an Activity appears; any other context gives null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun View.getGlideRequestManager(): RequestManager? {
    context.findActivity()?.let { activity ->
        return when (activity.isDestroyed || activity.isFinishing) {
            true -> null
            false -> Glide.with(context)
        }
    }
    return null
}

fun Context.isLowMemoryDevice(): Boolean {
    findActivity()?.let { activity ->
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // totalMem is in bytes, so 3 GiB gives 3072 MiB and is not low-memory.
        activityManager.getMemoryInfo(memoryInfo)
        // Devices with at most 3000 MiB of total RAM count as low-memory
        return memoryInfo.totalMem / 1048576 <= 3000L
    }
    return false
}
