/*
 * Builds a Helpshift ApiConfig that attaches user and device metadata and offers Contact Us only
 * after FAQs are viewed. The suspending extension awaits each repository query in turn, formats
 * the first-session time with the shared DATE_FORMAT, and gathers everything into one map that
 * becomes Metadata.
 */
package com.rensazo.recolor.app.myworks.settings

import android.app.ActivityManager
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.helpshift.support.ApiConfig
import com.helpshift.support.Metadata
import com.helpshift.support.Support
import com.rensazo.recolor.domain.gallery.PictureRepository
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.isSubscribed
import com.rensazo.recolor.util.system.advertisingId
import unnamed.AuthUtils
import unnamed.CalendarUtils
import unnamed.EitherUtils
import unnamed.MemoryUtils
import unnamed.RetentionRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Created on first use without locking: month first, then day and year, with a 24-hour clock in
 * the US locale.
 */
private val DATE_FORMAT by lazy(LazyThreadSafetyMode.NONE) {
    SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
}

suspend fun SettingsController.getHelpshiftConfig(
  context: Context,
  appInstanceId: String?,
  activityManager: ActivityManager,
  firebaseAuth: FirebaseAuth,
  pictureRepository: PictureRepository,
  retentionRepository: RetentionRepository,
  billingRepo: InAppBillingRepo,
): ApiConfig {
  val firebaseUser = firebaseAuth.currentUser
  // The current time is passed as the default, so a missing first-session time reads as now.
  val firstSessionTime =
    EitherUtils.getOrDefault(retentionRepository.firstSessionTime().await(), System.currentTimeMillis())
  // Calendar.getInstance() uses the default time zone, so the formatted text is in local time.
  val firstSessionDate = CalendarUtils.withTimeMillis(Calendar.getInstance(), firstSessionTime).time
  val firstSessionText = DATE_FORMAT.format(firstSessionDate)
  val subscribed = EitherUtils.getOrDefault(billingRepo.isSubscribed().await(), false)
  // Each await runs in map order, one after another, and the counts default to 0.
  val userData = mapOf<String, Any?>(
      "User ID" to firebaseUser?.uid,
      "Facebook ID" to firebaseUser?.run { AuthUtils.facebookId(this) },
      "Google ID" to firebaseUser?.run { AuthUtils.googleId(this) },
      "Total Memory" to MemoryUtils.totalMemory(activityManager),
      "Free Memory" to MemoryUtils.freeMemory(activityManager),
      "IDFA" to advertisingId(context).await(),
      "App Instance ID" to appInstanceId,
      "User Type" to if (subscribed) "Sub" else "NonSub",
      "Picture Count" to EitherUtils.getOrDefault(pictureRepository.pictureCount().await(), 0),
      "Publication Count" to EitherUtils.getOrDefault(pictureRepository.publicationCount().await(), 0),
      "Share Count" to EitherUtils.getOrDefault(retentionRepository.shareCount().await(), 0),
      "Ads Viewed" to EitherUtils.getOrDefault(retentionRepository.adsViewed().await(), 0),
      "Interstitial Viewed" to EitherUtils.getOrDefault(retentionRepository.interstitialViewed().await(), 0),
      "First Session" to firstSessionText,
      "Last Purchase" to null)

  // Null entries are dropped: a signed-out user loses the User ID, Facebook ID and Google ID keys,
  // and Last Purchase is always left out.
  return ApiConfig.Builder()
    .setCustomMetadata(Metadata(userData.filterValues { it != null }))
    .setEnableContactUs(Support.EnableContactUs.AFTER_VIEWING_FAQS)
    .build()
}
