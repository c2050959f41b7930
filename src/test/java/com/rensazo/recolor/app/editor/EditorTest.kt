package com.rensazo.recolor.app.editor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.util.view.gl.DrawingView
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.pass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.ByteBuffer
import renderers.ShadowEditor

/** Colour a picture from Home, over the native renderer's stand-in (stubs/test/renderers). */
class EditorTest : AppStart() {
  @Test
  fun aFreePictureUnlockedByAnAdIsColouredSavedToMyWorksAndContinued_aPremiumPaletteOrPictureOpensPremium() {
    val activity = launch()
    val root = activity.window.decorView
    // the bottom bar (its view is made again when the bar comes back)
    fun bar() = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    // Home asks for the GDPR consent first
    acceptConsent(activity)
    // the first category's pictures (animals: cat and fox free, owl and turtle locked)
    idleUntil("Home's pictures") { items(root) >= 4 && picture(root, locked = true) != null }
    // a free picture (the first, cat) stays locked until a rewarded ad unlocks it; then it opens in the editor
    unlockByAd(idleFor("Home's free picture") { picture(root, locked = true) })

    val drawing = idleFor("the editor's drawing") { views<DrawingView>(root).firstOrNull()?.takeIf { it.isReady && ShadowEditor.progressPath() != null } }
    val toolBar = drawing.height - drawing.height / 16f
    // the premium palette (locked): the premium screen opens over the editor; back returns to it
    tap(drawing, drawing.width / ShadowEditor.SLOTS * (ShadowEditor.SLOTS - 1.5f), toolBar)
    idleUntil("the premium screen") { activity.router.backstack.takeLast(2).map { it.controller::class } == listOf(EditorController::class, PremiumController::class) }
    activity.onBackPressedDispatcher.onBackPressed()
    idleUntil("the editor again") { activity.router.backstack.lastOrNull()?.controller is EditorController && drawing.isShown }
    // the tool bar's third colour, then two regions of the drawing
    tap(drawing, drawing.width / ShadowEditor.SLOTS * 2.5f, toolBar)
    idleUntil("the colour selected") { ShadowEditor.selectedColor() == ShadowEditor.PALETTE[2] }
    tap(drawing, drawing.width / 8f, drawing.height / 8f)
    tap(drawing, drawing.width * 5 / 8f, drawing.height * 3 / 8f)
    idleUntil("two regions coloured") { ShadowEditor.modificationCount() == 2 }
    // done with the picture partly coloured: saved, no finalize, and the editor stays usable
    val saved = File(ShadowEditor.progressPath()!!)
    tap(drawing, drawing.width / ShadowEditor.SLOTS * (ShadowEditor.SLOTS - 0.5f), toolBar)
    idleUntil("the progress saved") { saved.isFile && ByteBuffer.wrap(saved.readBytes()).int == 2 }
    tap(drawing, drawing.width * 3 / 8f, drawing.height * 5 / 8f)
    idleUntil("a third region coloured") { ShadowEditor.modificationCount() == 3 }
    val progress = ShadowEditor.regionColors()
    assertEquals(3, progress.count { it == ShadowEditor.PALETTE[2] })
    // the auto-save setting's interval (30 s unless changed) saves it with no Done
    pass(30_000)
    idleUntil("the progress saved on its own") { saved.readBytes().let { it.size >= 4 && ByteBuffer.wrap(it).int == 3 } }

    activity.onBackPressedDispatcher.onBackPressed()
    idleUntil("the editor closed") { views<DrawingView>(root).isEmpty() && bar()?.isShown == true }
    bar().findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    // continued twice from My Works, its regions there each time
    repeat(2) {
      val myWorks = idleFor("My Works' picture") {
        views<RecyclerView>(root).singleOrNull { it.id == R.id.recycler && (it.adapter?.itemCount ?: 0) > 0 }
          ?.takeIf { it.childCount > 0 }
      }
      assertEquals(1, myWorks.adapter!!.itemCount)
      myWorks.getChildAt(0).performClick()
      idleFor("the picture sheet") { views<View>(root).firstOrNull { it.id == R.id.pictureContinueColoring } }.performClick()

      idleUntil("the picture again") { views<DrawingView>(root).firstOrNull()?.isReady == true && ShadowEditor.progressPath() != null }
      // continued from My Works' sheet, the editor fills the window as it did from Home
      assertEquals(drawing.width to drawing.height, views<DrawingView>(root).single().run { width to height })
      assertEquals("its progress", progress, ShadowEditor.regionColors())
      assertEquals(3, ShadowEditor.modificationCount())

      activity.onBackPressedDispatcher.onBackPressed()
      idleUntil("the editor closed again") { views<DrawingView>(root).isEmpty() }
    }
    bar().findViewById<View>(R.id.bottom_bar_home_menu).performClick()
    // the unlocked one shows so; the next locked one (owl) is no free picture: it opens the premium screen
    idleFor("Home's unlocked picture") { picture(root, locked = false) }
    idleFor("Home's locked picture") { picture(root, locked = true) }.performClick()
    idleUntil("the premium screen") { activity.router.backstack.lastOrNull()?.controller is PremiumController }
    assertTrue("no editor", views<DrawingView>(root).isEmpty())
  }
}
