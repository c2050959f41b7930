/*
 * Walks the real gift dialog in a launched app and moves Robolectric's clock with
 * ShadowSystemClock instead of waiting for real time. countdown opens the dialog from Home's root
 * controller, reads the counter text, checks that nothing is collectable and closes the dialog
 * again. balance reads the token repo of the activity's retention context. The sequence checks the
 * first countdown, the gift six hours later, the credits it adds, the shorter countdown to the
 * next gift and that gift once due.
 */
package com.rensazo.recolor.app.gifts

import android.view.View
import android.widget.TextView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import unnamed.pushDialog

/**
 * The daily gift on the schedule the gift repo keeps (data/retention LocalGiftRepo: due six hours after the
 * last one, the first six hours after the first start), and the credits collecting it adds. The repo and the dialog's
 * countdown read System.currentTimeMillis: with their packages instrumented, that is Robolectric's clock, which the
 * test moves on.
 */
@Config(instrumentedPackages = ["com.rensazo.recolor.data.retention", "com.rensazo.recolor.app.util.view.custom.meter"])
class GiftTest : AppStart() {
  @Test
  fun theGiftIsDueSixHoursAfterTheLastAndCollectingItAddsItsCredits() {
    val activity = launch()
    val root = activity.window.decorView
    // Consent is given first, then Home must list at least four pictures before any dialog is
    // pushed.
    acceptConsent(activity)
    idleUntil("Home's pictures") { items(root) >= 4 }
    // Home's route to the dialog (OldHomeController's ShowGiftsDialog: pushDialog(GiftDialogController())); no view of
    // the first commit sends ShowGiftsDialog
    fun open() = activity.router.backstack.first().controller.pushDialog(GiftDialogController())
    fun countdown(): String {
      open()
      val text = idleFor("the countdown") { root.findViewById<TextView>(R.id.giftsCounter)?.takeIf { it.isShown && it.text.isNotEmpty() } }.text.toString()
      assertTrue("no gift to collect", root.findViewById<View>(R.id.giftsCollectButton)?.isShown != true)
      root.findViewById<View>(R.id.dialogCancel).performClick()
      // Waits for the card to leave the view tree, so the next open cannot find the old dialog's
      // views.
      idleUntil("the gift dialog closed") { root.findViewById<View>(R.id.dialogCard) == null }
      return text
    }
    // The cast assumes the balance read answers Right.
    fun balance() = runBlocking { (activity.retentionContext.tokenRepo.getTokenBalance().await() as Right).value }

    val first = countdown()
    // Just after the first start close to six hours remain, so the hour field reads 05 or 06.
    assertTrue(first, first.matches(Regex("0[56]:[0-5]\\d:[0-5]\\d")))
    // Six hours on the clock make the first gift due.
    ShadowSystemClock.advanceBy(Duration.ofHours(6))
    open()
    val credits = idleFor("the gift") { root.findViewById<TextView>(R.id.giftsReward)?.takeIf { it.isShown && it.text.isNotEmpty() } }.text.toString().toLong()
    assertTrue("one of the code's gifts: $credits", credits in listOf(3000L, 5000L, 10000L))
    val before = balance()
    root.findViewById<View>(R.id.giftsCollectButton).performClick()
    idleUntil("the gift dialog closed") { root.findViewById<View>(R.id.dialogCard) == null }
    // The balance rises by exactly the credits the dialog showed.
    assertEquals(before + credits, balance())

    // the next gift is due six hours after this one
    ShadowSystemClock.advanceBy(Duration.ofHours(5))
    val next = countdown()
    // Five of the six hours have passed since collecting, so under an hour remains; the pattern
    // accepts 00 or 01 hours around that mark.
    assertTrue(next, next.matches(Regex("0[01]:[0-5]\\d:[0-5]\\d")))
    ShadowSystemClock.advanceBy(Duration.ofHours(1))
    open()
    // One more hour makes the next gift due, shown by its collect button appearing.
    idleFor("the next gift") { root.findViewById<View>(R.id.giftsCollectButton)?.takeIf { it.isShown } }
  }
}
