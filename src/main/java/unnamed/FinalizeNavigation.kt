/*
 * Names the finalize controller's navigation targets. Typealiases reuse the presenter's own types,
 * so NavOpenUrl and DeepLinkEvent are one type. The remaining classes are plain holders that
 * expose their private constructor values through accessor functions; they have no equals, so two
 * instances with equal values still compare unequal.
 */
package unnamed

import com.rensazo.recolor.app.deeplink.DeepLinkTarget
import com.rensazo.recolor.app.finalize.FinalizeIntent
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription
import com.rensazo.recolor.domain.model.ColoredPictureId
import java.io.File

// FinalizeController's navigations: where they are the presenter's targets (unnamed/FinalizeSession.kt), these are
// their names; the rest are the controller's own.

/** Leaves finalize (the arch NavBack). */
typealias NavBack = com.rensazo.recolor.app.util.arch.NavBack

/** Opens a deep-link target (the presenter's DeepLinkEvent). */
typealias NavOpenUrl = DeepLinkEvent

/** The exported picture to share (the presenter's ShareTarget). */
typealias ExportResult = ShareTarget

/** Opens the premium screen (the presenter's PremiumTarget). */
typealias NavPremium = PremiumTarget

/** Signs in (finalize's SignIn). */
typealias NavSignIn = com.rensazo.recolor.app.finalize.SignIn

/** Opens [target] (an item's name) in the editor. */
class NavEditor(private val target: String) {
  /**
   * Returns the name exactly as passed; nothing here checks that it names an existing item.
   */
  fun target() = target
}

/** Shares a published post: its picture, purchase and artist. */
class NavShare(
  private val id: ColoredPictureId,
  private val purchaseId: String?,
  private val artistUrl: String?,
  private val artistName: String?
) {
  /**
   * Only id is required; the other three accessors may return null.
   */
  fun id() = id
  fun purchaseId() = purchaseId
  fun artistUrl() = artistUrl
  fun artistName() = artistName
}

/** Leaves for Home (also the 3D UI's intent when its effect list asks for it). */
object NavHome : FinalizeIntent()

/** Opens a coloured picture's sheet. */
class NavPictureBottomSheet(private val id: ColoredPictureId) {
  fun id() = id
}

/** Unlocks a picture for free (its item's name). */
class NavUnlock(private val id: String) {
  /**
   * The item's name as a string, not a ColoredPictureId as in NavPictureBottomSheet.
   */
  fun id() = id
}

/** Today's publishing limit is reached: offers to notify. */
object NavPublishLimit
