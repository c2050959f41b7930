/*
 * Offer popup settings from remote config: texts, image, an optional start and end date, and a
 * link target. The offer reports whether it is active now and converts to PromotedContent.
 */
package com.rensazo.recolor.domain.remoteconfig

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.model.DeeplinkTarget
import com.rensazo.recolor.domain.model.LinkTarget
import com.rensazo.recolor.domain.model.PromotedContent
import java.util.Date

@JsonClass(generateAdapter = true)
data class OfferPopupContent(
  val offerTag: String,
  val title: String,
  val message: String,
  val imageUrl: String,
  val buttonText: String,
  val offerStartDateTime: Date?,
  val offerEndDateTime: Date?,
  // cta buttons url action
  val target: LinkTarget
) {
  /**
   * True only when the end date is in the future and any start date is in the past. With no end
   * date, the offer is inactive even if a start date is set.
   */
  val isActive: Boolean
    get() =
      when {
        offerStartDateTime != null && offerEndDateTime != null ->
          offerEndDateTime.time > System.currentTimeMillis() &&
            offerStartDateTime.time < System.currentTimeMillis()
        offerEndDateTime != null -> offerEndDateTime.time > System.currentTimeMillis()
        else -> false
      }

  fun toPromotedContent() =
    PromotedContent(
      0,
      title = title,
      message = message,
      imageUrl = imageUrl,
      buttonTitle = buttonText,
      target = target
    )

  /**
   * Unlike toPromotedContent, this ignores target and always points the button at the subscription
   * offer deeplink.
   */
  fun toSubscriptionPromotedContent() =
    PromotedContent(
      0,
      title = title,
      message = message,
      imageUrl = imageUrl,
      buttonTitle = buttonText,
      target = DeeplinkTarget("recolorbook://subscription/offer")
    )
}
