package com.rensazo.recolor.app.util.arch

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import unnamed.OverlayAnimator
import unnamed.pushTo

// Screens a controller's navigation opens or closes, above the bottom bar like the push helpers.

/** Opens [modal] over this screen. */
fun ArchController<*, *, *>.pushModal(modal: Controller) = hostRouter?.pushTo(modal, animator = OverlayAnimator())

/** Opens [subscreen] as the next screen, sliding in. */
fun ArchController<*, *, *>.pushSubscreen(subscreen: Controller) =
  hostRouter?.pushTo(subscreen, animator = HorizontalChangeHandler())

/** Closes this screen. */
fun ArchController<*, *, *>.popCurrent() = router.popController(this)
