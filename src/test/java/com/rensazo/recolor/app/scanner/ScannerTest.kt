/*
 * Runs a photo import from My Works under Robolectric, with renderers.ShadowScanner and
 * ShadowEditor taking the renderers' place. A rewarded ad unlocks the import, and a picked PNG is
 * fed back as the picker's result. The crop and a style are accepted, and the editor opens on the
 * stored import. The test then backs out to the imported tab, reopens the import from its tile's
 * sheet, and checks that a second import asks to be unlocked again. The activity is built and
 * stepped by hand through host, so the pause and restart around the ad can be replayed.
 */
package com.rensazo.recolor.app.scanner

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.scanner.crop.ScannerCropController
import com.rensazo.recolor.app.scanner.import_.ScannerImportController
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.util.view.gl.DrawingView
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import renderers.ShadowEditor
import renderers.ShadowScanner

/** Import a photo from My Works, crop it, choose a style and colour it, over the renderers' stand-in. */
class ScannerTest : AppStart() {
  /**
   * Set inside the test; closeHost tears it down only if it was.
   */
  private lateinit var host: ActivityController<SplashMainActivity>

  @After
  fun closeHost() {
    // Resets ad fill to off for later tests, then takes the activity through pause, stop and
    // destroy.
    MaxRewardedAd.setFillForTest(false)
    if (::host.isInitialized) host.pause().stop().destroy()
  }

  @Test
  fun aPickedPhotoIsCroppedStyledAndColoured_theNextImportAsksToBeUnlocked() {
    host = Robolectric.buildActivity(SplashMainActivity::class.java).setup()
    val activity = host.get()
    val root = activity.window.decorView
    // Home asks for the GDPR consent first
    acceptConsent(activity)
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    // Waits for My Works' TabLayout and clicks its second tab, where the import button lives.
    idleFor("My Works' tabs") { shown(root).firstOrNull { it.id == R.id.tabs } as TabLayout? }.getTabAt(1)!!.view.performClick()

    // the import button: without a subscription an import is unlocked by a rewarded ad (the AppLovin stand-in fills)
    idleFor("the import button") { shown(root).firstOrNull { it.id == R.id.importFab } }.performClick()
    // Fill is switched on after the import button is clicked and before the unlock dialog's video
    // button is.
    MaxRewardedAd.setFillForTest(true)
    idleFor("the unlock dialog") { shown(root).firstOrNull { it.id == R.id.videoUnlock } }.performClick()
    val app = RuntimeEnvironment.getApplication() as RecolorApplication
    // The reward is recorded under lastReward in the app's event prefs.
    idleUntil("the ad's reward") { app.eventPrefs.preferences.contains("lastReward") }
    // the ad's screen covered the app; back from it, the import opens
    host.pause().stop().restart().resume()
    idleFor("the import screen") { shown(root).firstOrNull { it.id == R.id.importGallery } }.performClick()

    // the system's photo picker answers with a photo the user picked
    val pick = idleFor("the photo picker") {
      // Drains the started-for-result queue, skipping permission requests, and keeps the first
      // other entry. An empty queue yields null, and the wait continues.
      generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
    }
    assertEquals(Intent.ACTION_PICK, pick.intent.action)
    // A 48 by 32 blue PNG in the cache dir is the picked photo, returned as a file URI in the
    // result's data.
    val photo = File(app.cacheDir, "picked.png")
    photo.outputStream().use {
      Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

    // crop: the scanner took the photo; next accepts the crop and the styles show
    idleUntil("the scanner's image") { ShadowScanner.hasImage() }
    next(root)
    // The styles step is recognised by a shown TextView carrying the scannerStyleTitle string.
    idleUntil("the styles' title") { shown(root).any { it is TextView && it.text == root.context.getString(R.string.scannerStyleTitle) } }
    // At least two effects must be laid out so the second one can be clicked.
    val styles = idleFor("the styles") {
      (shown(root).firstOrNull { it.id == R.id.effectList } as RecyclerView?)?.takeIf { it.childCount > 1 }
    }
    styles.getChildAt(1).performClick()
    // Clicking the second style sets the scanner type to 1.
    idleUntil("the style chosen") { ShadowScanner.scannerType() == 1 }
    next(root)

    // finished: the import opens in the editor, its drawing loaded from the stored import (its library row and files);
    // back out of it, the crop and the import screens to My Works' imported tab
    idleUntil("the import's drawing") { shown(root).any { it is DrawingView && it.isReady } && ShadowEditor.hasDrawing() }
    // Backs out of the three screens in stack order. Each time it waits for the expected
    // controller to be on top before pressing back.
    for (screen in listOf(EditorController::class, ScannerCropController::class, ScannerImportController::class)) {
      idleUntil("the ${screen.simpleName}") { screen.isInstance(activity.router.backstack.last().controller) }
      activity.onBackPressedDispatcher.onBackPressed()
    }
    // its tile (its colouring not saved yet: back from the editor opened by the crop saves none) opens its sheet, whose
    // continue opens it in the editor again
    val tile = idleFor("the import in the imported tab") {
      (shown(root).firstOrNull { it.id == R.id.grid } as RecyclerView?)?.takeIf { it.adapter?.itemCount == 1 }?.getChildAt(0)
    }
    // The imported tab's grid must hold exactly one item, the import, before its first child is
    // clicked.
    tile.performClick()
    idleFor("the sheet's continue") { shown(root).firstOrNull { it.id == R.id.pictureContinueColoring } }.performClick()
    // The sheet's continue must open the editor again with the drawing loaded.
    idleUntil("the import's drawing again") {
      activity.router.backstack.last().controller is EditorController && shown(root).any { it is DrawingView && it.isReady } && ShadowEditor.hasDrawing()
    }
    activity.onBackPressedDispatcher.onBackPressed()
    // Back from the editor, the top controller is anything but EditorController.
    idleUntil("My Works") { activity.router.backstack.last().controller !is EditorController }

    // a second import asks to be unlocked again
    shown(root).first { it.id == R.id.importFab }.performClick()
    // No reward is awaited: the unlock dialog's controller on top of the back stack shows the
    // second import is locked again.
    idleUntil("the unlock dialog again") { activity.router.backstack.lastOrNull()?.controller is UnlockDialogController }
  }

  /**
   * Waits for a shown and enabled next button, then clicks it.
   */
  private fun next(root: View) = idleFor("next") { shown(root).firstOrNull { it.id == R.id.nextButton && it.isEnabled } }.performClick()
}
