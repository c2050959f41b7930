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

/** Whether the library's tutorial was done. */
object TutorialDoneKey : Pref<Boolean>("tutorialDone")
