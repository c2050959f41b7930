/*
 * Declares the typed preference keys, each a Pref named by a fixed string. Fixed keys are single
 * instances held in objects or top-level vals. Per-item keys are classes whose name embeds the
 * argument, so MessageKey(7) names "moderationMessageUnread_7" and every id, offer tag or url gets
 * its own entry. Some vals are aliases of others and share one key name.
 */
package unnamed

import com.rensazo.recolor.data.prefs.Pref

/**
 * Keys the network repos keep in the event prefs.
 */
object EventPrefKeys {
  /** Timestamp of the newest gallery notification the user has seen. */
  val LAST_SEEN = Pref<Long>("lastSeenGalleryNotification")
}

object PrefKeys {
  /** Until when (millis) the library data of the last category fetch is valid; -1 when expired. */
  val DATA_VALID_UNTIL_KEY = Pref<Long>("dataValidUntil")
}

/** Whether the moderation warning with this id is still unread. */
class MessageKey(id: Int) : Pref<Boolean>("moderationMessageUnread_$id")

/** Whether the permanent content with this id may still be shown. */
class PermanentContentKey(id: Int) : Pref<Boolean>("permanentContent_$id")

/** Whether the promoted content with this id may still be shown. */
class PromotedContentKey(id: Int) : Pref<Boolean>("promotedContent_$id")

/** When (millis) a content popup was last shown. */
object PopupThrottleKey : Pref<Long>("popupThrottleTimestamp")

/** When (millis) the popup of this offer was dismissed; 0 to show it again. */
class OfferPopupKey(offerTag: String) : Pref<Long>("offerPopup_$offerTag")

// The retention repos' keys in the event prefs (RetentionRepoImpl writes, RetentionMetricsRepoImpl
// reads). The migration copies the old "firstSession"/"lastSession" there as strings, hence the
// own names of the times.

/** When (millis) the app was first started; written once. */
val AppStartPrefKey = Pref<Long>("firstSessionMillis")

/** When (millis) the app was last started. */
val LastSessionPrefKey = Pref<Long>("lastSessionMillis")

/** The session count. */
val NumberOfAppOpensPrefKey = Pref<Int>("sessionNumber")

/** When (millis) the last free operation was (a spell without interstitials follows it). */
val LastFreeOperationPrefKey = Pref<Long>("lastFreeOperationMillis")

/**
 * These are aliases, not copies: FirstLaunchTimeKey is the same Pref instance as AppStartPrefKey,
 * so both read and write "firstSessionMillis", and the same holds for the next two.
 */
val FirstLaunchTimeKey = AppStartPrefKey
val LastLaunchTimeKey = LastSessionPrefKey
val SessionsLaunchCountKey = NumberOfAppOpensPrefKey
val ActiveDaysCountKey = Pref<Int>("activeDaysCount")
val ConversionEventSentKey = Pref<Boolean>("conversionEventSent")
val RetentionEventSentKey = Pref<Boolean>("retentionEventSent")

/**
 * This is a separate object from EventPrefKeys above despite the near-identical name; its keys are
 * reached as EventPrefKey.CONSENT and EventPrefKey.LastInterstitialShown.
 */
object EventPrefKey {
  /** The GDPR consent; the migration copies the old "simpleGdprAccepted" here. */
  val CONSENT = Pref<Boolean>("gdprAccepted")
  /** When (millis) an interstitial was last shown. */
  val LastInterstitialShown = Pref<Long>("lastInterstitialShown")
}

/** When (millis) the news / the blog page was last checked for new content. */
val LastNewsCheckKey = Pref<Long>("lastNewsCheckMillis")
/**
 * This is a key of its own, apart from LastNewsCheckKey, so storing one page's check time leaves
 * the other's unchanged.
 */
val LastBlogCheckKey = Pref<Long>("lastBlogCheckMillis")

/** The newest content of this page the user has seen. */
class LastSeenContentKey(url: String) : Pref<String>("lastSeenContent_$url")

/** Whether the library's tutorial was done. */
object TutorialDoneKey : Pref<Boolean>("tutorialDone")
