/*
 * Runs the three start checks in one test against the local server. Each check is set up through
 * remote config or back-end calls and followed through to its dialog or result. remoteValues()
 * with no arguments resets the config to just the banner key after each part, so the next launch
 * is not affected.
 */
package com.rensazo.recolor.app

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.R
import com.rensazo.recolor.app.finalize.FinalizePresenterKt.currentVersionCode
import com.rensazo.recolor.domain.model.UserMessage
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** What MainActivity and the tabs check at the start: force update, the moderator's message, the kill switch. */
class StartChecksTest : AppStart() {
  /**
   * Read on each use, since each test run has its own application.
   */
  private val app get() = RuntimeEnvironment.getApplication() as RecolorApplication

  @Test
  fun forceUpdateModeratorMessageAndKillSwitch() {
    // A minimum version above the installed one: the blocking dialog, whose "yes" opens the store and ends the task
    remoteValues("minimumAndroidVersionCodeSuffix" to ((currentVersionCode() + 1) * 100).toString())
    val outdated = launch()
    val update = shownDialog("the force-update dialog")
    assertEquals(outdated.getString(R.string.forceUpdateMessage), update.findViewById<TextView>(android.R.id.message).text.toString())
    // button1 is the dialog's positive button.
    update.findViewById<Button>(android.R.id.button1).performClick()
    // started skips permission requests, so this is the intent that opens the store.
    val store = started(app, "the store")
    assertEquals(Intent.ACTION_VIEW, store.action)
    assertEquals("market://details?id=${app.packageName}", store.dataString)
    assertTrue(outdated.isFinishing)
    // Resets to just the banner key before the next part.
    remoteValues()

    // The kill switch as the code reads it: the build it names (105020299) against the remote minimum
    remoteValues("minimumAndroidVersionCodeSuffix" to "5020299")
    assertTrue(isAppVersionValid(app.remoteConfigRepo))
    // One step past the boundary: 5020300 fails where 5020299 passed.
    remoteValues("minimumAndroidVersionCodeSuffix" to "5020300")
    assertFalse(isAppVersionValid(app.remoteConfigRepo))
    remoteValues()

    // A message for the signed-in user on the back end (another user reported their post): the moderator's dialog
    val uid = signIn("reported@example.com", "Reported Painter")
    // The user's own ID token, which call sends as the bearer token.
    val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token!!
    // Posts a picture as this user; the reply carries the new post's key.
    val post = call("POST", "u/$uid/p", token, """{"libraryItem": "cat", "thumbUrl": "/files/gallery/mira-cat.png"}""")
    // Takes the key field out of the JSON reply; for example, "key": "k1" gives k1.
    val key = Regex("\"key\"\\s*:\\s*\"([^\"]+)\"").find(post)!!.groupValues[1]
    // The first call with jonas-token reads u-jonas's own data, so the server takes that token for
    // u-jonas before the report is made.
    call("GET", "u/u-jonas/block", "jonas-token")
    // The body is the JSON string spam, and it shows up as the reason in the message.
    call("POST", "u/$uid/p/$key/report", "jonas-token", "\"spam\"")

    val activity = launch()
    val root = activity.window.decorView
    idleUntil("the moderator's message") { texts(root).containsAll(listOf("Reported", "Your post was reported: spam")) }
    activity.findViewById<View>(R.id.okButton).performClick()
    idleUntil("the dialog closed") { activity.findViewById<View>(R.id.okButton)?.isShown != true }
    // Polled as the reported user until the server's moderation status is an empty object once
    // again.
    idleUntil("the message read at the back end") { call("GET", "moderationStatus", token).trim() == "{}" }

    // Once: the next start shows Home, and the app's own check finds no message to show
    val next = launch()
    idleUntil("Home's categories") { texts(next.window.decorView).containsAll(listOf("animals", "flowers", "ocean")) }
    // The app's own check, awaited directly. A Right holding anything other than a UserMessage
    // means there is nothing to show.
    val status = runBlocking { app.userManagementInteractor.checkModeration().await() }
    assertTrue(status is Right<*> && status.value !is UserMessage)
    assertFalse(texts(next.window.decorView).contains("Your post was reported: spam"))

    // The kill switch's dialog: not cancelable; "yes" opens the store and ends the task
    next.showKillSwitchDialog()
    val kill = shownDialog("the kill-switch dialog")
    assertTrue(texts(kill.window!!.decorView).contains(next.getString(R.string.killSwitchTitle)))
    kill.findViewById<Button>(android.R.id.button1).performClick()
    assertEquals("market://details?id=${app.packageName}", started(app, "the store").dataString)
    assertTrue(next.isFinishing)
    FirebaseAuth.getInstance().signOut()
  }

  /**
   * Returns the latest dialog Robolectric recorded, but only once it is showing.
   */
  private fun shownDialog(what: String): Dialog = idleFor(what) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

  /** The remote config's values as a test sets them (the banner API's key, plus [values]), fetched and made current. */
  private fun remoteValues(vararg values: Pair<String, String>) {
    FirebaseRemoteConfig.setFetchableValuesForTest(mapOf("api_key" to "local-key", *values))
    // A forced fetch, awaited through the looper.
    val fetched = app.remoteConfigRepo.fetchConfig(true)
    idleUntil("the remote config") { fetched.isCompleted }
    val minimum = values.toMap()["minimumAndroidVersionCodeSuffix"]?.toInt()
    // When a minimum was set, this also waits until config() reports it, so the checks that follow
    // read the new value.
    if (minimum != null) idleUntil("the minimum version") { app.remoteConfigRepo.config().minimumVersionCodeSuffix == minimum }
  }
}
