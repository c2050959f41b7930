/*
 * Each subclass is one navigation kind a screen emits and carries only what its branch needs: a
 * controller, category, unlock type or picture id. The class is sealed, so a when over NavCommand
 * can list every kind without an else.
 */
package com.rensazo.recolor.app.util.arch

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.domain.model.Category
import unnamed.NavigationEvent

/**
 * Where a screen written over the untyped ArchController (SearchViewController) navigates: its handleNavigation
 * has one branch per kind.
 */
sealed class NavCommand : NavigationEvent()

/** A screen pushed on the host router, above the bottom bar. */
class OpenScreen(val controller: Controller) : NavCommand()

/** A library category's page. */
class OpenCategory(val category: Category) : NavCommand()

/** The premium screen, for [type]. */
class OpenPremium(val type: PremiumUnlockType) : NavCommand() {
  /**
   * Another name for type; both return the same object.
   */
  val unlockType: PremiumUnlockType get() = type
}

/** Back to the first controller of the router. */
object PopToRoot : NavCommand()

/** The sheet of a coloured picture (continue, duplicate, delete, publish). */
class OpenPictureSheet(val pictureId: Long) : NavCommand()

/** Back one screen. */
object NavBack : NavCommand()

/** A controller pushed on this controller's own router. */
class OpenController(val controller: Controller) : NavCommand()
