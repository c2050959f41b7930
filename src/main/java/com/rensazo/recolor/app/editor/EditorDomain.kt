/*
 * Connects the editor to the application. domain builds its DomainProvider from the app's finalize
 * and editor contexts, and the other functions give logging, colour reset, palette locking and the
 * premium screen the names the editor calls them by.
 */
package com.rensazo.recolor.app.editor

import com.rensazo.recolor.app.MainActivity
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.library.LibraryItems
import unnamed.DomainProvider
import unnamed.PictureUnlocks
import unnamed.pushTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The editor's repositories, from the app's contexts. */
internal fun RecolorApplication.domain() = DomainProvider(
  ColoredPictureRepo(finalizeContext.coloredPicturesRepo),
  LibraryItems(editorContext.libraryRepo, editorContext.drawingRepo),
  PictureUnlocks(unlockRepo),
  editorContext.logger
)

/**
 * A plain alias, so editor code calls track where the logger offers log.
 */
internal fun EventLogger<Event>.track(event: Event) = log(event)

/** Before a new picture's colours are set, the selected colour is reset. */
internal fun Editor.Companion.reset() = gluiResetSelectedColor()

/**
 * The flag is inverted: locked palettes mean no subscription, so passing true here hands false to
 * the renderer.
 */
internal fun Editor.Companion.setLockedPalettes(locked: Boolean) = gluiSetHasSubscription(!locked)

/** The premium screen, for the locked palettes (tools). */
internal suspend fun MainActivity.showSubscriptionDialog() =
  withContext(Dispatchers.Main) { hostRouter?.pushTo(PremiumController(UnlockToolsSubscription)) }
