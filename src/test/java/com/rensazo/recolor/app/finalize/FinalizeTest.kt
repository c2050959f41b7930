/*
 * Reaches FinalizeActivity from the start by colouring Home's free picture whole in the editor and
 * taking the activity the editor starts. That activity is hosted with Robolectric's
 * ActivityController, kept in finalizeHost so tests can drive its lifecycle. One test picks the
 * second row of the filter, look and outline lists. Another shares a JPEG and, after choosing a
 * video look, an MP4, reading the shared files back from the app's files folder. The third
 * publishes the picture and polls the back end for the user's post.
 */
package com.rensazo.recolor.app.finalize

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.finalize.effects.EffectAdapter
import com.rensazo.recolor.app.finalize.effects.OutlineAdapter
import com.rensazo.recolor.app.util.view.gl.DrawingView
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.pass
import java.net.URL
import media.H264Encoders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import renderers.ShadowEditor

/** A coloured picture's done opens finalize, whose effect lists choose what the presenter holds; export and share; publish. */
class FinalizeTest : AppStart() {
  /**
   * Set only by openFinalize, so a test must call that first. The export test uses it to pause,
   * stop, restart and resume finalize around the chooser.
   */
  private lateinit var finalizeHost: ActivityController<FinalizeActivity>

  @Test
  fun aColouredPicturesDoneOpensFinalize_choosingAnEffectSelectsIt() {
    val finalize = openFinalize()
    // the preview shows; a tap on it shows the effects sheet, whose toggles show the filters (None, then the free Warm),
    // the looks (Plain, then the free Fade) and the outlines (Black, then the free Red): each list's second is chosen
    idleFor("finalize's preview") { finalize.findViewById<View>(R.id.exportView)?.takeIf { it.isShown } }.performClick()
    val before = listOf(R.id.lutButton to R.id.lutList, R.id.lookButton to R.id.lookList, R.id.outlineButton to R.id.outlineList)
      .map { (button, list) -> choose(finalize, button, list) }
    assertEquals("each list showed the picture's effect (the first) selected", listOf(0, 0, 0), before)
  }

  /**
   * Export and share: the action button writes the picture as an image and hands it to a chooser; with a video look, a
   * video, also after the chooser stopped finalize.
   */
  @Test
  fun exportSharesTheImage_andWithAVideoLookTheVideo() {
    // The encoders are installed before finalize opens, so they are in place when the video is
    // written.
    H264Encoders.install(1080, 1080)
    val finalize = openFinalize()
    val share = finalize.findViewById<View>(R.id.actionButton)
    pass(1_000) // the progress bar's fade, after which the button is enabled
    idleUntil("the share button enabled") { share.isEnabled }

    share.performClick()
    val image = chosen(finalize, "image/jpeg")
    val bitmap = read(finalize, image, BitmapFactory::decodeStream)
    // The centre pixel must be the green the whole picture was coloured with. For example,
    // 0xFF10E020 passes: green 224 is above 200, and red 16 plus blue 32 is 48, below 100.
    val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    assertTrue("the picture as coloured (green): ${Integer.toHexString(pixel)}", Color.green(pixel) > 200 && Color.red(pixel) + Color.blue(pixel) < 100)
    // the chooser covers finalize, which stops; back from it, finalize starts again
    finalizeHost.pause().stop().restart()
    // The chooser's result comes back as RESULT_OK with no data.
    shadowOf(finalize).receiveResult(image, Activity.RESULT_OK, null)
    finalizeHost.resume()

    // the free video look (Fade), then share: the app's encoder writes the video
    finalize.findViewById<View>(R.id.exportView).performClick()
    // This picks the second row of the looks list, the video look. The selection it answers is not
    // needed here.
    choose(finalize, R.id.lookButton, R.id.lookList)
    share.performClick()
    val video = chosen(finalize, "video/mp4")
    // For the video, the only check is that the written file is not empty.
    assertTrue("the video written", read(finalize, video) { it.readBytes() }.isNotEmpty())
  }

  /** From finalize: signed in, its toolbar's button publishes the picture (a post of the user reaches the back end). */
  @Test
  fun theToolbarButtonPublishesThePicture() {
    val uid = signIn("finalize@example.com", "Finalize Painter")
    val finalize = openFinalize()
    idleFor("the toolbar's button") { finalize.findViewById<View>(R.id.toolbarButton)?.takeIf { it.isShown } }.performClick()
    idleUntil("the post at the back end") {
      // Reads the user's post list from the back end. A failed request counts as an empty answer,
      // so polling goes on until a "key" appears.
      runCatching { URL(backend.url() + "u/$uid/p").openStream().use { it.readBytes().decodeToString() } }.getOrDefault("").contains("\"key\"")
    }
  }

  /** The chooser started next, sending a stream of [type]. */
  private fun chosen(finalize: FinalizeActivity, type: String): Intent {
    val chooser = started(finalize, "the chooser ($type)")
    val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    // The chooser must wrap a SEND intent of the given MIME type. The chooser itself is returned
    // because read takes it.
    assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, type), listOf(chooser.action, sent.action, sent.type))
    return chooser
  }

  /** What the chooser's stream holds, as the app chosen reads it. */
  private fun <T> read(finalize: FinalizeActivity, chooser: Intent, f: (java.io.InputStream) -> T): T {
    // The stream URI is carried by the wrapped SEND intent, not by the chooser.
    val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
    // the provider's files-path "share" (res/xml/file_paths.xml)
    return java.io.File(finalize.filesDir, stream.path!!).inputStream().use(f)
  }

  /** Shows the list of [button]'s toggle and chooses its second row; answers the row selected before. */
  private fun choose(finalize: FinalizeActivity, button: Int, list: Int): Int {
    // Both adapter types expose selectedIndex. Any other adapter, or none at all, makes the
    // unchecked cast throw.
    fun selected(adapter: RecyclerView.Adapter<*>?) = (adapter as? EffectAdapter)?.selectedIndex ?: (adapter as OutlineAdapter).selectedIndex
    idleFor("the toggle") { finalize.findViewById<View>(button)?.takeIf { it.isShown } }.performClick()
    // More than one child ensures a second row exists for getChildAt(1).
    val rows = idleFor("the list") { finalize.findViewById<RecyclerView>(list)?.takeIf { it.isShown && it.childCount > 1 } }
    // The selection is read before the tap, so the caller learns what was selected when the list
    // first opened.
    val before = selected(rows.adapter)
    rows.getChildAt(1).performClick()
    // Waiting on the adapter's index, not the tap itself, confirms the choice was applied.
    idleUntil("the second row chosen") { selected(rows.adapter) == 1 }
    return before
  }

  /** From the start: Home's free picture coloured whole in the editor, whose done opens finalize. */
  private fun openFinalize(): FinalizeActivity {
    val activity = launch()
    val root = activity.window.decorView
    acceptConsent(activity)
    idleUntil("Home's pictures") { items(root) >= 4 && picture(root, locked = true) != null }
    // a free picture (the first, cat) stays locked until a rewarded ad unlocks it; then it opens in the editor
    unlockByAd(idleFor("Home's free picture") { picture(root, locked = true) })

    val drawing = idleFor("the editor's drawing") { views<DrawingView>(root).firstOrNull()?.takeIf { it.isReady && ShadowEditor.progressPath() != null } }
    // the second colour (green), every region of the drawing, then done (the tool bar's last slot)
    val toolBar = drawing.height - drawing.height / 16f
    // slot × 1.5 is the centre of the second slot, which the next check expects to be green.
    val slot = drawing.width / ShadowEditor.SLOTS.toFloat()
    tap(drawing, slot * 1.5f, toolBar)
    idleUntil("the colour selected") { ShadowEditor.selectedColor() == Color.GREEN }
    val cellWidth = drawing.width / ShadowEditor.GRID.toFloat()
    // Cells share the height above the bottom eighth, keeping taps off the tool bar. For example,
    // a height of 1600 leaves 1400, so with a GRID of 4 each cell is 350 high.
    val cellHeight = (drawing.height - drawing.height / 8f) / ShadowEditor.GRID
    // Tapping the centre of every grid cell is meant to reach every region, and the check below
    // waits until none is left at 0.
    for (row in 0 until ShadowEditor.GRID) for (column in 0 until ShadowEditor.GRID)
      tap(drawing, (column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight)
    idleUntil("every region coloured") { ShadowEditor.regionColors().all { it != 0 } }
    // The centre of the last slot is done, which starts finalize.
    tap(drawing, slot * (ShadowEditor.SLOTS - 0.5f), toolBar)

    val started = started(activity, "finalize started")
    assertEquals(FinalizeActivity::class.java.name, started.component?.className)
    // The started intent is not run on its own, so finalize is built from it. setup takes the
    // activity through create to resume and makes it visible.
    finalizeHost = Robolectric.buildActivity(FinalizeActivity::class.java, started).setup()
    return finalizeHost.get()
  }
}
