/*
 * Models where the premium screen was opened from as a sealed set of cases. Some cases carry
 * details such as a campaign id, an offer's remaining countdown or the finalize screen's
 * selections. EditorParams holds the editor's launch parameters.
 */
package unnamed

import com.rensazo.recolor.domain.model.LibraryItemName

/** Where the premium screen was opened from, told with a purchase. */
sealed class PaywallSource {
  data class Campaign(val id: String) : PaywallSource()
  object FreeTrial : PaywallSource()
  /**
   * Carries the finalize screen's collection, how many times shuffle was clicked, and the three
   * selections at the moment the screen was opened.
   */
  data class Finalise(
    val collectionId: String,
    val shuffleClickedCount: Int,
    val effectSelection: EffectSelection,
    val filterSelection: EffectSelection,
    val outlineSelection: EffectSelection
  ) : PaywallSource()
  object AppLink : PaywallSource()
  object OfferPopup : PaywallSource()
  data class OfferBanner(val offerId: String, val countDownRemain: Long) : PaywallSource()
  object Welcome : PaywallSource()
  object WelcomeAlt : PaywallSource()
  object WelcomeLate : PaywallSource()
  object Default : PaywallSource()
  data class Image(val name: String) : PaywallSource()
}

/** The finalize screen's choices. */
sealed class EffectSelection {
  data class Effect(val id: String) : EffectSelection()
  data class Filter(val id: String) : EffectSelection()
  data class Outline(val id: String) : EffectSelection()

  /** The look, lut: the effect and filter under the names finalize's presenter gives them. */
  typealias Look = Effect
  typealias Lut = Filter
}

/** The picture the editor opens and its tab. */
data class EditorParams(val id: LibraryItemName, val activeTab: Int? = null)
