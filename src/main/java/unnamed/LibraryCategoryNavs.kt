package unnamed

import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.PictureUnlockMethod

// Where a category page (LibraryCategoryController) leads besides back, the picture sheet, premium and the root
// (GoBack, NavCommand's OpenPictureSheet, OpenPremium, PopToRoot), and the presenter's names for them
// (LibraryCategoryPresenter.handleViewItem, one per branch of LibraryItem.resolveUnlockAction).

/** The editor, for the library picture [pictureId] (its name), unlocked by [unlockMethod]. */
class OpenEditor(val pictureId: String, val unlockMethod: PictureUnlockMethod?)

/** The unlock dialog of the library picture [pictureId] (its name); [rewarded]: by a rewarded ad. */
class OpenAdUnlock(val pictureId: String, val rewarded: Boolean)

/** A picture that can't be opened; neither the category page nor the search view has a screen for it. */
class ShowUnavailable(val item: LibraryItem) : NavigationEvent()

/** An unlocked picture opens in the editor. */
fun OpenPicture(name: String, unlockMethod: PictureUnlockMethod?) = OpenEditor(name, unlockMethod)

/** A locked picture that an ad unlocks offers its unlock dialog. */
fun ShowUnlockOffer(name: String, rewarded: Boolean) = OpenAdUnlock(name, rewarded)

/** A picture coloured before opens in the editor, which continues its last colouring. */
fun OpenColoredPicture(picture: ColoredPicture) = OpenEditor(picture.itemName, null)
