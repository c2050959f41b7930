/*
 * Gives a fixed ad setup through get().ads(), with app-open ads always off, and checks for an
 * update by comparing first-install and last-update times.
 */
package unnamed

import android.content.Context

/**
 * The app's ad configuration as the home screen reads it (AppConfig.get().ads()). Ad services are
 * not rebuilt here (README): no app-open ad is configured, so the home screen never attempts one.
 */
object AppConfig {
  fun get(): AppConfig = this

  fun ads(): Ads = Ads

  object Ads {
    /**
     * A constant; no stored or remote setting is read.
     */
    fun isAppOpenEnabled(): Boolean = false
  }
}

/** Whether this install updated an older version of the app (installed before its last update). */
val Context.isOldVersionInstalled: Boolean
  get() = packageManager.getPackageInfo(packageName, 0).run { firstInstallTime != lastUpdateTime }
