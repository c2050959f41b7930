/*
 * Decides whether a share may still earn a payout within a rolling one-day window. It keeps the
 * window start and a share count in analytics preferences, and checks them against the remote
 * config share limit.
 */
package com.rensazo.recolor.data.share

import android.text.format.DateUtils
import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.PicturesSharedFrom
import com.rensazo.recolor.data.preferences.PicturesSharedToday
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.share.ShareRepo
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

private class ShareRepoImpl(private val analyticsPrefs: AnalyticsPrefs,
                            private val remoteConfigRepo: RemoteConfigRepo): ShareRepo {
  /**
   * The count is written at once inside also, before return, and the returned Deferred is already
   * completed with Right(Unit).
   */
  override fun incrementSharedToday(): Deferred<Either<AppError, Unit>> =
    CompletableDeferred<Either<AppError, Unit>>(Right(Unit)).also {
      analyticsPrefs[PicturesSharedToday] = analyticsPrefs[PicturesSharedToday, 0] + 1
    }

  override fun canObtainSharePayout(): Boolean {
    val currentTime = System.currentTimeMillis()

    // With no window stored yet, this opens one at the current time with a zero count and grants
    // the payout.
    if (!analyticsPrefs.contains(PicturesSharedFrom)) {
      analyticsPrefs.edit {
        this[PicturesSharedFrom] = currentTime
        this[PicturesSharedToday] = 0
      }
      return true
    } else {
      val from = analyticsPrefs[PicturesSharedFrom, currentTime]
      // If the window began over a day ago, for example 25 hours earlier, it restarts at now with
      // a zero count and grants the payout.
      if (from < currentTime - DateUtils.DAY_IN_MILLIS) {
        analyticsPrefs.edit {
          this[PicturesSharedFrom] = currentTime
          this[PicturesSharedToday] = 0
        }
        return true
      } else {
        val sharedToday = analyticsPrefs[PicturesSharedToday]

        // Inside the window, the payout is granted only while the count is below shareLimit. With
        // a limit of 3, two shares still pass and three do not.
        return sharedToday < remoteConfigRepo.config().shareLimit
      }
    }
  }

}

fun getShareRepo(): Reader<ShareRepoContext, ShareRepo> = reading {
  ShareRepoImpl(analyticsPrefs, remoteConfigRepo)
}
