/*
 * Turns domain analytics events into BundledEvent values, each made of an event name and a bundle
 * of key-value pairs built by bundleOf. toBundledEvent picks a name and payload for each event
 * type. Most cases go through small private builders that group several events under one shared
 * name and tell them apart by an "action" key. Every bundle built here puts the event's own pairs
 * first and then appends the pairs from AnalyticsProperties.asProperties(), so the shared
 * properties travel with each event. Events with no mapping give null.
 */
package com.rensazo.recolor.data.analytics

import com.rensazo.recolor.domain.analytics.AdCancelDialog
import com.rensazo.recolor.domain.analytics.AdEarnCredits
import com.rensazo.recolor.domain.analytics.AdOpenSubscriptionDialog
import com.rensazo.recolor.domain.analytics.AdUnlockFreePicture
import com.rensazo.recolor.domain.analytics.AppOpened
import com.rensazo.recolor.domain.analytics.BannerClicked
import com.rensazo.recolor.domain.analytics.CampaignDisplayed
import com.rensazo.recolor.domain.analytics.CampaignViewed
import com.rensazo.recolor.domain.analytics.ColoringExited
import com.rensazo.recolor.domain.analytics.ColoringFinished
import com.rensazo.recolor.domain.analytics.ColoringStarted
import com.rensazo.recolor.domain.analytics.CreditsEarningMethod
import com.rensazo.recolor.domain.analytics.CreditsObtained
import com.rensazo.recolor.domain.analytics.EffectApplied
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.FinalizeEffect
import com.rensazo.recolor.domain.analytics.FreePictureUnlocked
import com.rensazo.recolor.domain.analytics.GiftAvailable
import com.rensazo.recolor.domain.analytics.ImportSaved
import com.rensazo.recolor.domain.analytics.ImportScreenEntered
import com.rensazo.recolor.domain.analytics.ImportSource
import com.rensazo.recolor.domain.analytics.ImportUnlocked
import com.rensazo.recolor.domain.analytics.ImportedFrom
import com.rensazo.recolor.domain.analytics.PicturePublished
import com.rensazo.recolor.domain.analytics.PictureShared
import com.rensazo.recolor.domain.analytics.PostLiked
import com.rensazo.recolor.domain.analytics.SignedIn
import com.rensazo.recolor.domain.analytics.SignedUp
import com.rensazo.recolor.domain.analytics.SpeedUpUsed
import com.rensazo.recolor.domain.analytics.Subscribed
import com.rensazo.recolor.domain.analytics.SubscriptionSource
import com.rensazo.recolor.domain.analytics.TutorialSelected
import com.rensazo.recolor.domain.analytics.TutorialSkipped
import com.rensazo.recolor.domain.analytics.UnlockMethod
import com.rensazo.recolor.domain.analytics.Unlockable
import com.rensazo.recolor.domain.analytics.Unlocked
import com.rensazo.recolor.domain.analytics.UserFollowed
import com.rensazo.recolor.util.bundles.bundleOf

/**
 * Events that reach the else branch give null, so callers must handle a missing event. Several
 * event types share one name: SignedIn and PostLiked both become "community", and only their
 * "action" values differ ("date_signed_in" and "pic_like").
 */
fun Event.toBundledEvent(properties: AnalyticsProperties): BundledEvent? = when (this) {
    is Subscribed -> asEvent(properties)
    // Branches without "is", such as SignedIn and SignedUp, match objects by equality. The "is"
    // branches match classes that carry data.
    SignedIn ->
        properties.community("date_signed_in")
    SignedUp ->
        properties.community("sign_up")
    is PicturePublished ->
        properties.community("submit_picture", "picture_id" to pictureId)
    is PostLiked ->
        properties.community("pic_like")
    is UserFollowed ->
        properties.community("follow_profile")
    is EffectApplied ->
        properties.finalize("choose_effect", effect.asProperty())
    // PictureShared has no payload, so only the action "share" is recorded under "share_save".
    PictureShared ->
        properties.finalize("share")
    // Entering the import screen has no source yet, so import_ is called without one and "source"
    // stays null.
    ImportScreenEntered ->
        properties.import_("enter")
    is ImportedFrom ->
        properties.import_("import_source", source)
    is ImportSaved ->
        properties.import_("import_save", source)
    is ColoringStarted ->
        properties.coloring("choose_picture", pictureId)
    is ColoringExited ->
        properties.coloring("exit", pictureId, "time_spent_on_pic" to timeSpentSeconds)
    is ColoringFinished ->
        properties.coloring(
          "finish",
          pictureId,
          "total_number_of_cells" to totalNumberOfCells,
          "time_spent_on_pic" to timeSpentSeconds
        )
    is AppOpened ->
        BundledEvent(
          "app_open",
          bundleOf(
            arrayOf("session_number" to sessionNumber, *properties.asProperties()),
            true
          )
        )

    // The four ad dialog events share the name "advertisement" and differ only in their action
    // string. For example, AdOpenSubscriptionDialog sends action "remove".
    AdEarnCredits ->
        properties.advertisement("earn")
    AdOpenSubscriptionDialog ->
        properties.advertisement("remove")
    AdUnlockFreePicture ->
        properties.advertisement("watch")
    AdCancelDialog ->
        properties.advertisement("cancel")
    is CampaignDisplayed ->
        BundledEvent(
          "banner_displayed",
          bundleOf(
            arrayOf("banner_id" to campaignId, *properties.asProperties()),
            true
          )
        )
    is BannerClicked ->
        BundledEvent(
          "banner_clicked",
          bundleOf(
            arrayOf("banner_id" to bannerId, *properties.asProperties()),
            true
          )
        )
    is CampaignViewed ->
        BundledEvent(
          "view_engagement",
          bundleOf(
            arrayOf("campaign_id" to campaignId, "timer" to timeSpentSeconds, *properties.asProperties()),
            true
          )
        )
    is GiftAvailable ->
        BundledEvent(
          "retentionGiftAvailable",
          bundleOf(arrayOf("notificationsEnabled" to areNotificationsEnabled, *properties.asProperties()), true)
        )
    is Unlocked ->
        when (val content = content) {
            is Unlockable.Picture -> when (val method = method) {
                is UnlockMethod.Advertisement ->
                    properties.unlock("retentionPicture", content.pictureId, method)
                is UnlockMethod.Credits ->
                    BundledEvent(
                      "credit",
                      bundleOf(
                        arrayOf(
                          "picture_id" to content.pictureId,
                          "cost" to method.cost,
                          *properties.asProperties()
                        ),
                        true
                      )
                    )
              }
            is Unlockable.Palettes ->
                properties.unlock("retentionPalettes", content.forPictureId, method)
            is Unlockable.Effects ->
                properties.unlock("retentionEffects", content.forPictureId, method)
          }
    is CreditsObtained ->
        BundledEvent(
          method.asEventName(),
          bundleOf(arrayOf("amount" to amount, *properties.asProperties()), true)
        )
    is SpeedUpUsed ->
        BundledEvent(
          "retentionGiftSpeedUpsUsed",
          bundleOf(arrayOf("timeLeftMillis" to timeLeftMillis, *properties.asProperties()), true)
        )
    // Ad unlocks of import and of free pictures reuse the "advertisement" name instead of the
    // unlock helper, so their names carry no method suffix.
    ImportUnlocked -> properties.advertisement("watchToUnlockImport")
    FreePictureUnlocked -> properties.advertisement("watchToUnlockFreePicture")
    is TutorialSelected ->
        properties.tutorial("selected", "image_name" to imageName, "image_position" to imagePosition)
    is TutorialSkipped ->
        properties.tutorial("skipped")
    // Events of later screens (ColoringDone) have no analytics event here.
    else -> null
  }

/**
 * Generic builder that puts the given pairs first and the shared properties after them, under the
 * given name.
 */
private fun AnalyticsProperties.bundle(key: String, vararg data: Pair<String, Any>) =
    BundledEvent(key, bundleOf(arrayOf(*data, *asProperties()), true))

/**
 * Only the action varies, so every ad-related event lands under the single name "advertisement".
 */
private fun AnalyticsProperties.advertisement(action: String) =
    BundledEvent("advertisement", bundleOf(arrayOf("action" to action, *asProperties()), true))

/**
 * Extra pairs here must be String to String, so numeric values can't be passed. tutorial and
 * coloring accept Any instead.
 */
private fun AnalyticsProperties.community(action: String, vararg otherProperties: Pair<String, String>) =
    BundledEvent("community", bundleOf(arrayOf("action" to action, *otherProperties, *asProperties()), true))

/**
 * The effect chosen in the finalize step arrives as one pair from FinalizeEffect.asProperty. For
 * example, a Filter with id "f1" gives "filter_id" to "f1".
 */
private fun AnalyticsProperties.finalize(action: String, vararg otherProperties: Pair<String, String>) =
    BundledEvent("share_save", bundleOf(arrayOf("action" to action, *otherProperties, *asProperties()), true))

private fun AnalyticsProperties.tutorial(action: String, vararg otherProperties: Pair<String, Any>) =
    BundledEvent("tutorial", bundleOf(arrayOf("action" to action, *otherProperties, *asProperties()), true))

/**
 * "picture_id" always comes right after "action", ahead of extras such as "time_spent_on_pic" or
 * "total_number_of_cells".
 */
private fun AnalyticsProperties.coloring(action: String, pictureId: String, vararg otherProperties: Pair<String, Any>) =
    BundledEvent(
      "coloring",
      bundleOf(arrayOf("action" to action, "picture_id" to pictureId, *otherProperties, *asProperties()), true)
    )

/**
 * Maps an import source to the value stored under the "source" key.
 */
private fun ImportSource.asString(): String = when (this) {
  ImportSource.Gallery -> "import_source_photoroll"
  ImportSource.TestPicture -> "import_source_test"
}

/**
 * source defaults to null. Only ImportedFrom and ImportSaved pass one, so "enter" events carry a
 * null "source".
 */
private fun AnalyticsProperties.import_(action: String, source: ImportSource? = null) =
    BundledEvent(
      "create",
      bundleOf(arrayOf("action" to action, "source" to source?.asString(), *asProperties()), true)
    )

/**
 * The event name is the base name with the method suffix appended directly. For example,
 * "retentionPalettes" with Advertisement gives "retentionPalettesad", and with Credits gives
 * "retentionPalettesCredits". "price" holds the credit cost and is null for ad unlocks. Pictures
 * unlocked with credits never reach here, because toBundledEvent sends them to the "credit" event
 * instead.
 */
private fun AnalyticsProperties.unlock(baseEventName: String, id: String, method: UnlockMethod) =
    BundledEvent(
      baseEventName + method.asString(),
      bundleOf(
        arrayOf("id" to id, "price" to (method as? UnlockMethod.Credits)?.cost, *asProperties()),
        true
      )
    )

/**
 * The suffixes differ in case ("ad" is lowercase, "Credits" is capitalised) and are joined to the
 * base name with no separator.
 */
private fun UnlockMethod.asString(): String = when (this) {
  UnlockMethod.Advertisement -> "ad"
  is UnlockMethod.Credits -> "Credits"
}

/**
 * Each earning method gets its own event name instead of an action key, and the amount goes under
 * "amount".
 */
private fun CreditsEarningMethod.asEventName(): String = when (this) {
  CreditsEarningMethod.Advertisement -> "retentionAdCredits"
  CreditsEarningMethod.Gift -> "retentionGiftConsumed"
  CreditsEarningMethod.Share -> "retentionShareCredits"
}

/**
 * A finished subscription is sent as "shop" with action "subscribe_complete". period.isTrial is
 * turned into 1 or 0 under "trial".
 */
private fun Subscribed.asEvent(properties: AnalyticsProperties) =
    BundledEvent(
      "shop",
      bundleOf(
        arrayOf(
          "action" to "subscribe_complete",
          "picture_id" to payload.pictureId,
          "product_id" to payload.productId,
          "trial" to (if (period.isTrial) 1 else 0),
          *properties.asProperties()
        ),
        true
      )
    )

/**
 * Each effect kind uses its own key, so ids of effects, filters and outlines stay apart in the
 * bundle.
 */
private fun FinalizeEffect.asProperty(): Pair<String, String> = when (this) {
  is FinalizeEffect.Effect -> "effect_id" to id
  is FinalizeEffect.Filter -> "filter_id" to id
  is FinalizeEffect.Outline -> "outline_id" to id
}

/**
 * Library and Palettes sources give a single "picture_id" pair. Finalize also adds its effect
 * pair. Any other source gives an empty array.
 */
private fun SubscriptionSource.properties(): Array<Pair<String, String>> =
    when (val self = this) {
      is SubscriptionSource.Library -> arrayOf("picture_id" to self.pictureId)
      is SubscriptionSource.Palettes -> arrayOf("picture_id" to self.pictureId)
      is SubscriptionSource.Finalize -> arrayOf("picture_id" to self.pictureId, self.effect.asProperty())
      else -> arrayOf()
    }

/**
 * Gives each subscription source a "from_" label. Campaign, Library, Palettes and Finalize match
 * by type, while Advertisement and Import match by equality.
 */
private fun SubscriptionSource.asString(): String = when (this) {
  is SubscriptionSource.Campaign -> "from_campaign"
  is SubscriptionSource.Library -> "from_library"
  is SubscriptionSource.Palettes -> "from_palettes"
  is SubscriptionSource.Finalize -> "from_finalize"
  SubscriptionSource.Advertisement -> "from_advertisement"
  SubscriptionSource.Import -> "from_import"
}
