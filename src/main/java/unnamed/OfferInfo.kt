/*
 * Picks the offer popup to show. currentOffer on the config finds the popup whose tag matches the
 * active offer tag, and offerInfo keeps it only while the clock is inside its start and end times.
 * findActiveOffer chains the two on the repo's config.
 */
package unnamed

import com.rensazo.recolor.domain.remoteconfig.OfferPopupContent
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo

// The offer popup the home root shows (OldHomePresenter: offerPopupContent = offerInfo(...currentOffer())).

/** The popup of the offer on now: the config's popup tagged with its active offer tag; null without one. */
fun RemoteConfig.currentOffer(): OfferPopupContent? =
  offerPopups.firstOrNull { activeOfferTag.isNotEmpty() && it.offerTag == activeOfferTag }

/**
 * [offer] while its window is open (both bounds exclusive; an open bound is no limit, as findActiveOffer reads them);
 * null outside it or without an offer.
 */
fun offerInfo(offer: OfferPopupContent?): OfferPopupContent? = offer?.takeIf {
  // The clock is read once so both bounds are checked against the same instant; with a start equal
  // to now, the offer is not yet shown.
  val now = System.currentTimeMillis()
  (it.offerStartDateTime?.let { start -> start.time < now } ?: true) && (it.offerEndDateTime?.let { end -> now < end.time } ?: true)
}

/** The offer on now while its window is open (the home root's offer landing). */
fun findActiveOffer(repo: RemoteConfigRepo): OfferPopupContent? = offerInfo(repo.config().currentOffer())

/** The offer on now as the store sells it: the active offer tag on the config's monthly product (defaultSku). */
class CurrentOffer(val tag: String, val product: MonthlySku)

/**
 * Reads the config through the application object, so the context must be a RecolorApplication; an
 * empty active tag is passed on as it is.
 */
fun currentOffer(): CurrentOffer = (RecolorApplication.getContext() as RecolorApplication).remoteConfigRepo.config()
  .let { CurrentOffer(it.activeOfferTag, MonthlySku(it.defaultSku)) }
