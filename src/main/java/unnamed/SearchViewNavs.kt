package unnamed

import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.scanner.unlock.FreePictureUnlock
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.util.arch.NavCommand
import com.rensazo.recolor.app.util.arch.OpenPremium
import com.rensazo.recolor.app.util.arch.OpenScreen
import com.rensazo.recolor.domain.model.ColoredPicture as ColoredPictureModel
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.LibraryItemName

// Where a tapped search result leads (SearchViewPresenter.colorPicture, one per branch of LibraryItem.foldNav),
// as the NavCommand kinds SearchViewController handles.

/** An unlocked picture opens in the editor. */
fun ColorPicture(item: LibraryItem): NavCommand = OpenScreen(EditorController(LibraryItemName(item.name)))

/** A locked premium picture opens the premium screen. */
fun PremiumUnlock(type: PremiumUnlockType): NavCommand = OpenPremium(type)

/** A picture coloured before opens in the editor, which continues its last colouring. */
fun Picture(picture: ColoredPictureModel): NavCommand = OpenScreen(EditorController(LibraryItemName(picture.itemName)))

/** A locked free picture offers its unlock dialog (free, watching an ad, or the subscription). */
fun ColoredPicture(itemName: String): NavCommand = OpenScreen(UnlockDialogController(FreePictureUnlock(itemName)))

/** A result that names no library picture can't be opened (the search view has no screen for it). */
fun Empty(item: LibraryItem): NavigationEvent = ShowUnavailable(item)
