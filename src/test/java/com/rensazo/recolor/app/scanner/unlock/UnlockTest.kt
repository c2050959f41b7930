/*
 * Covers unlocking a locked picture on Home with a rewarded ad; MaxRewardedAd.setFillForTest
 * chooses whether the ad fills. Without fill, the failure dialog shows and the picture stays
 * locked. With fill, the reward is recorded and the activity is paused and resumed as the ad's
 * screen would cause. The editor then opens, and back on Home one locked picture fewer shows. A
 * second locked picture then unlocks the same way. Locked pictures are counted by their visible
 * premium badge.
 */
package com.rensazo.recolor.app.scanner.unlock

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import com.applovin.mediation.ads.MaxRewardedAd
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** A locked picture on Home opens the unlock dialog; its rewarded ad (the AppLovin stand-in) fails without fill, unlocks with it. */
class UnlockTest : AppStart() {

  /** From the start: Home's first category, its first locked picture tapped; answers the unlock dialog's ad button. */
  private fun openUnlockDialog(root: View): View {
    // Home counts as loaded once items finds at least four pictures.
    idleUntil("Home's pictures") { items(root) >= 4 }
    idleFor("a locked picture") { lockedPicture(root) }.performClick()
    // Returns the unlock dialog's video button once it shows; callers click it.
    return idleFor("the unlock dialog") { root.findViewById<View>(R.id.videoUnlock)?.takeIf { it.isShown } }
  }

  @Test
  fun aLockedPicturesAdUnlockWithNoFillShowsTheFailureAndThePictureStaysLocked() {
    // The activity is set up, and only its decor view is kept.
    val root = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get().window.decorView
    openUnlockDialog(root).performClick()
    val failure = idleFor("the failure dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    // The failure dialog carries the loading_reward_ad_title text.
    assertTrue(texts(failure.window!!.decorView).contains(root.context.getString(R.string.loading_reward_ad_title)))
    // OK closes it and the unlock dialog; no editor, and the picture still shows locked
    failure.findViewById<View>(android.R.id.button1).performClick()
    idleUntil("the unlock dialog closed") { root.findViewById<View>(R.id.videoUnlock)?.isShown != true }
    // No drawing view means the editor never opened.
    assertNull(root.findViewById<View>(R.id.drawingView))
    idleFor("the picture still locked") { lockedPicture(root) }
  }

  /**
   * Fill goes back off after each test.
   */
  @After
  fun noFill() = MaxRewardedAd.setFillForTest(false)

  /** How many pictures show locked in the list of the first locked one. */
  private fun lockedCount(root: View): Int = (lockedPicture(root)?.parent as? RecyclerView)
    ?.let { list -> (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.premiumBadge)?.visibility == View.VISIBLE } } ?: 0

  @Test
  fun aLockedPicturesAdUnlockWithFillUnlocksItAndOpensTheEditor() {
    // Fill is on before the activity starts.
    MaxRewardedAd.setFillForTest(true)
    val start = Robolectric.buildActivity(SplashMainActivity::class.java).setup()
    val root = start.get().window.decorView
    // Home asks for the GDPR consent first (its dialog would stay between Home and the editor)
    acceptConsent(start.get())
    // The count of locked pictures before unlocking. A zero count makes takeIf yield null, which
    // keeps the wait going.
    val locked = idleFor("Home's locked pictures") { lockedCount(root).takeIf { it > 0 } }
    openUnlockDialog(root).performClick()
    val events = start.get().getSharedPreferences("events", Context.MODE_PRIVATE)
    // A recorded lastReward in the private events prefs marks the ad as rewarded.
    idleUntil("the ad's reward") { events.contains("lastReward") }
    // the ad played over the app in its own screen: the app's activity stopped, and restarts once the ad is gone
    start.pause().stop()
    start.restart().resume()
    idleFor("the editor") { root.findViewById<View>(R.id.drawingView)?.takeIf { it.isShown } }
    assertTrue("the unlock dialog closed", root.findViewById<View>(R.id.videoUnlock)?.isShown != true)
    // back on Home, the picture shows unlocked
    start.get().onBackPressedDispatcher.onBackPressed()
    // Home is back once no drawing view remains, and the locked count must be one less than
    // before: 5 before gives 4.
    idleUntil("Home with one locked picture fewer") { root.findViewById<View>(R.id.drawingView) == null && lockedCount(root) == locked - 1 }
    // a second picture unlocked by its ad in the same run opens the editor too: the second locked one (fox, free; owl
    // before it is premium)
    val list = lockedPicture(root)!!.parent as RecyclerView
    (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.premiumBadge)?.visibility == View.VISIBLE }[1].performClick()
    // The previous reward time is kept so the wait below ends only on a newer one.
    val rewarded = events.getLong("lastReward", 0L)
    idleFor("the second unlock dialog") { root.findViewById<View>(R.id.videoUnlock)?.takeIf { it.isShown } }.performClick()
    idleUntil("the second ad's reward") { events.getLong("lastReward", 0L) != rewarded }
    // The same pause and resume as for the first ad.
    start.pause().stop()
    start.restart().resume()
    idleFor("the editor on the second picture") { root.findViewById<View>(R.id.drawingView)?.takeIf { it.isShown } }
    assertTrue("the second unlock dialog closed", root.findViewById<View>(R.id.videoUnlock)?.isShown != true)
    start.pause().stop().destroy()
  }
}
