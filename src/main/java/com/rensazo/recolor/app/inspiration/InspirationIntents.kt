/*
 * Defines the inspiration screen's action vocabulary: a sealed InspirationAction hierarchy whose
 * InspirationNav subtype marks the navigations. It also holds the screen's state of trending
 * posts, UI-facing names that map widget events onto those actions, and a factory that builds the
 * presenter from the gallery's content repo. The controller extensions at the end turn each
 * navigation into a pushed screen. InspirationNav extends InspirationAction, so a navigation
 * travels through the same input as any other action.
 */
package com.rensazo.recolor.app.inspiration

import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.Post
import unnamed.ItemMeta

// The inspiration screen's intents, navigations and state, as its presenter, UI and controller name them.

/** What the presenter takes; the UI's events are these actions (InspirationEvent). */
sealed interface InspirationAction

/** The UI's events: the presenter's actions under the names the UI sends them by. */
typealias InspirationEvent = InspirationAction

/** A library picture was tapped: it is coloured, unlocked or offered as foldPicture routes it. */
data class PictureClicked(val item: LibraryItemMetaData<*, *>) : InspirationAction

/** Loads the trending posts again. */
object Reload : InspirationAction

/** A trending post was tapped: the highlights open at [position], that post. */
data class HighlightClicked(val position: Post) : InspirationAction

/** Where the screen leads; the presenter forwards a navigation sent as an action as it is. */
sealed interface InspirationNav : InspirationAction

/** Colours the picture named [name] in the editor. */
data class StartColoring(val name: LibraryItemName) : InspirationNav

/** The coloured picture [id]: its sheet, to continue colouring it. */
data class ContinueColoring(val id: ColoredPictureId) : InspirationNav

/** The premium screen, for [type]. */
data class ShowPremiumUnlock(val type: PremiumUnlockType) : InspirationNav

/** The locked free picture named [name]: its unlock dialog (an ad unlocks it). */
data class ShowPicture(val name: LibraryItemName) : InspirationNav

/** The highlights, at the post [position]. */
data class ShowHighlights(val position: Post) : InspirationNav

/** Closes the screen. */
object Close : InspirationNav

/** The trending posts of the day as they load. */
data class InspirationState(val posts: Lce<AppError, List<Post>> = Loading())

/** The toolbar's up button closes the screen. */
val ButtonClick: InspirationEvent = Close

/** A tap on the list's items loads the trending posts again. */
val ItemClick: InspirationEvent = Reload

/** A trending post was tapped. */
fun PostSelected(post: Post): InspirationEvent = HighlightClicked(post)

/** The library picture shown above the list was tapped. */
fun LibraryItemSelected(item: LibraryItemMetaData<*, *>): InspirationEvent = PictureClicked(item)

/** The presenter over the gallery's content repo (the trending posts). */
fun inspirationPresenter(context: GalleryContext, meta: LibraryItemMetaData<ItemMeta, ItemMeta>?) =
  InspirationPresenter(meta, context.contentRepo)

// The controller's navigations, as the screens ArchController pushes.

internal fun ArchController<*, *, *>.startColoring(name: LibraryItemName) = pushEditor(name.value)

/**
 * Pushes the picture bottom sheet with the raw id taken out of its ColoredPictureId wrapper.
 */
internal fun ArchController<*, *, *>.continueColoring(id: ColoredPictureId) = pushPictureBottomSheet(id.value)

/**
 * Unlike the other navigations, the PremiumUnlockType goes through unchanged instead of being
 * unwrapped.
 */
internal fun ArchController<*, *, *>.showPremiumUnlock(type: PremiumUnlockType) = pushPremium(type)

/**
 * ShowPicture leads to the ad unlock dialog for the name's raw value, not to the editor; a name
 * reaches the editor only through startColoring.
 */
internal fun ArchController<*, *, *>.showPicture(name: LibraryItemName) = pushAdUnlockDialog(name.value)
