/*
 * Translates domain analytics events into Tenjin event names and pulls the subscription payload
 * out of a subscribe event. Most events map to one fixed name. A subscription gives a period name
 * plus "trial" for trials. Exiting or finishing a picture gives "picFinished", plus a milestone
 * name chosen from the coloured-picture count in the supplied properties. Any other event gives an
 * empty list.
 */
package com.rensazo.recolor.data.analytics

import com.rensazo.recolor.domain.analytics.ColoringExited
import com.rensazo.recolor.domain.analytics.ColoringFinished
import com.rensazo.recolor.domain.analytics.ColoringStarted
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.PicturePublished
import com.rensazo.recolor.domain.analytics.PictureShared
import com.rensazo.recolor.domain.analytics.Subscribed
import com.rensazo.recolor.domain.analytics.SubscriptionPayload
import com.rensazo.recolor.domain.analytics.SubscriptionPeriod
import com.rensazo.recolor.domain.analytics.TutorialSelected
import com.rensazo.recolor.domain.analytics.TutorialSkipped

private const val TENJIN_PIC_FINISHED = "picFinished"
fun Event.toTenjinEvents(properties: AnalyticsProperties): List<String> = when(this) {
  is Subscribed -> {
    // A local copy gives one stable value for both the when and the trial check.
    val period = this.period
    // listOfNotNull drops the null that takeIf returns for non-trial periods, so a trial week
    // gives ["subscribe7", "trial"] and a paid year gives ["subscribe360"].
    listOfNotNull<String>(
      when (period) {
        is SubscriptionPeriod.Week -> "subscribe7"
        is SubscriptionPeriod.Month -> "subscribe30"
        SubscriptionPeriod.Year -> "subscribe360"
        // An unknown period still sends an event, under this name.
        SubscriptionPeriod.Unknown -> "incompleteData"
      },
      "trial".takeIf { period.isTrial }
    )
  }
  is ColoringStarted -> {
    listOf("picStarted")
  }
  is ColoringExited,
  is ColoringFinished -> {
    // Exit and finish both count from the properties' coloured-picture total, not from anything
    // carried by the event.
    properties.picturesColored
      .picFinished()
  }
  is PictureShared -> {
    listOf("socialMediaShare")
  }
  is PicturePublished -> {
    listOf("galleryPublish")
  }
  is TutorialSelected -> {
    // The position is put into the name, so position 2 gives "tutorial_picture_selected_2".
    listOf("tutorial_picture_selected_$imagePosition")
  }
  is TutorialSkipped -> {
    listOf("tutorial_skipped")
  }
  else -> emptyList()
}

private fun Int.picFinished(): List<String> = listOf(
  TENJIN_PIC_FINISHED
)
  .let { events ->
    // Extra milestone event for the 3rd picture and every 10th picture up to 100
    if (this == 3 || this <= 100 && this % 10 == 0) {
      // A count of 30 gives ["picFinished", "picsFinished30"], and 3 gives "picsFinished3". A
      // count of 0 also passes the test and gives "picsFinished0".
      events + "picsFinished$this"
    } else {
      // A count of 5 or 110 gives only ["picFinished"].
      events
    }
  }

/**
 * Returns null for any event that is not Subscribed.
 */
fun Event.toSubscriptionPayload(): SubscriptionPayload? = (this as? Subscribed)?.payload
