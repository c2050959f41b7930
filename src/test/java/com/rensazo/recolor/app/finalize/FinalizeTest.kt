package com.rensazo.recolor.app.finalize

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.finalize.effects.EffectAdapter
import com.rensazo.recolor.app.util.view.gl.DrawingView
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import renderers.ShadowEditor

/** Job 5: a coloured picture's done opens finalize, whose effect lists choose what the presenter holds. */
class FinalizeTest : AppStart() {
  @Test
  fun aColouredPicturesDoneOpensFinalize_choosingAnEffectSelectsIt() {
    val activity = launch()
    val root = activity.window.decorView
    idleFor("the consent dialog") { activity.findViewById<View>(R.id.gdprAccept)?.takeIf { it.isShown } }.performClick()
    idleUntil("the consent dialog closed") { activity.findViewById<View>(R.id.gdprAccept)?.isShown != true }
    idleUntil("Home's pictures") { items(root) >= 4 && picture(root, locked = true) != null }
    // a free picture (the first, cat) stays locked until a rewarded ad unlocks it; then it opens in the editor
    unlockByAd(idleFor("Home's free picture") { picture(root, locked = true) })

    val drawing = idleFor("the editor's drawing") { views<DrawingView>(root).firstOrNull()?.takeIf { it.isReady && ShadowEditor.progressPath() != null } }
    // the first colour, every region of the drawing, then done (the tool bar's last slot)
    val toolBar = drawing.height - drawing.height / 16f
    val slot = drawing.width / ShadowEditor.SLOTS.toFloat()
    tap(drawing, slot * 0.5f, toolBar)
    idleUntil("the colour selected") { ShadowEditor.selectedColor() == ShadowEditor.PALETTE[0] }
    val cellWidth = drawing.width / ShadowEditor.GRID.toFloat()
    val cellHeight = (drawing.height - drawing.height / 8f) / ShadowEditor.GRID
    for (row in 0 until ShadowEditor.GRID) for (column in 0 until ShadowEditor.GRID)
      tap(drawing, (column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight)
    idleUntil("every region coloured") { ShadowEditor.regionColors().all { it != 0 } }
    tap(drawing, slot * (ShadowEditor.SLOTS - 0.5f), toolBar)

    val started = idleFor("finalize started") { shadowOf(activity).nextStartedActivity }
    assertEquals(FinalizeActivity::class.java.name, started.component?.className)
    val finalize = Robolectric.buildActivity(FinalizeActivity::class.java, started).setup().get()
    // the preview shows; a tap on it shows the effects sheet, its filter toggle the filters (None, then the free Warm)
    idleFor("finalize's preview") { finalize.findViewById<View>(R.id.exportView)?.takeIf { it.isShown } }.performClick()
    idleFor("the effects") { finalize.findViewById<View>(R.id.lutButton)?.takeIf { it.isShown } }.performClick()
    val filters = idleFor("the filters") {
      finalize.findViewById<RecyclerView>(R.id.lutList)?.takeIf { it.isShown && (it.adapter?.itemCount ?: 0) > 1 && it.childCount > 1 }
    }
    val adapter = filters.adapter as EffectAdapter
    assertEquals("the picture's filter first", 0, adapter.selectedIndex)
    filters.getChildAt(1).performClick()
    idleUntil("the filter chosen") { adapter.selectedIndex == 1 }
  }

  /** A picture of Home's shown category, locked (its premium badge shows) or not. */
  private fun picture(root: View, locked: Boolean): View? {
    val list = views<RecyclerView>(root).firstOrNull { it.getGlobalVisibleRect(Rect()) && it.id == R.id.recyclerView } ?: return null
    val children = (0 until list.childCount).map { list.getChildAt(it) }
    fun badged(item: View) = item.findViewById<View>(R.id.premiumBadge)?.visibility == View.VISIBLE
    val pictureType = children.firstOrNull(::badged)?.let { list.getChildViewHolder(it).itemViewType } ?: return null
    return children.firstOrNull { list.getChildViewHolder(it).itemViewType == pictureType && badged(it) == locked }
  }

  private inline fun <reified T : View> views(root: View): List<T> = shown(root).filterIsInstance<T>()

  private fun shown(view: View): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    else -> listOf(view)
  }

  private fun tap(view: View, x: Float, y: Float) {
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
      val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
      view.dispatchTouchEvent(event)
      event.recycle()
    }
  }
}
