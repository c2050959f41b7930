package unnamed

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.domain.model.PictureUnlockMethod

// Where a Home category page (OldHomeCategoryController.renderState) leads: the screens ArchController pushes.
// The fields carry the names the controller's lines read them by.

sealed class CategoryNav

/** The editor for the library picture named [unlockMethod], unlocked by [adTag] (null: unlocked already). */
class OpenEditorNav(val unlockMethod: String, val adTag: PictureUnlockMethod?) : CategoryNav()

/** The picture sheet of the coloured picture whose id is [adTag]. */
class OpenPictureSheetNav(val adTag: Long) : CategoryNav()

/** The premium screen, opened for [unlockType]. */
class OpenPremiumNav(val unlockType: PremiumUnlockType) : CategoryNav()

/** The unlock dialog of the library picture named [adTag]; [pictureId]: unlocked by a rewarded ad. */
class OpenAdUnlockNav(val adTag: String, val pictureId: Boolean) : CategoryNav()

/** The notification permission's request (API 33+). */
object RequestNotificationsNav : CategoryNav()
