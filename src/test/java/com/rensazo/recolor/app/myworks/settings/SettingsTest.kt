/*
 * Drives the settings screen from a full app start under Robolectric. Each test signs in or
 * launches the app, opens My Works' settings through openSettings, then works its rows and checks
 * the outcome twice: on screen, and at the test back end read over HTTP by backendUser and
 * blocksAtBackend. Every wait goes through idleFor or idleUntil, which poll until a view or
 * condition appears, so each step clicks only what the step before it put on screen. The
 * notification test answers the system permission prompt with answerPrompt. It taps with touch,
 * which dispatches through the window instead of calling performClick.
 */
package com.rensazo.recolor.app.myworks.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.data.profile.GlobalThemeRepo
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the start, My Works -> settings. */
class SettingsTest : AppStart() {
  /**
   * Yields the view only while it is shown, meaning attached and visible along with all its
   * ancestors. A view that exists but is hidden counts as absent, so the polling waits go on until
   * it appears.
   */
  private fun SplashMainActivity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

  /**
   * The order matters: the settings button lives on My Works, so the bottom bar's My Works item is
   * clicked first. The screen counts as open only once its theme row shows.
   */
  private fun openSettings(activity: SplashMainActivity) {
    activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      .findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    idleFor("My Works' settings button") { activity.shown(R.id.settingsButton) }.performClick()
    idleUntil("the settings screen") { activity.shown(R.id.themeDescription) != null }
  }

  @Test
  fun nightModeDisplayNameAndSignOut() {
    // signIn gives back the back end's user id, which the HTTP reads below use in their paths.
    val uid = signIn("painter@example.com", "Night Painter")

    // Night mode: My Works -> settings -> theme -> dark
    val first = launch()
    openSettings(first)
    first.findViewById<View>(R.id.themeDescription).performClick()
    idleFor("the theme dialog's dark option") { first.shown(R.id.themeDark) }.performClick()
    // Night mode is a process-wide AppCompatDelegate default. It is polled rather than read once,
    // so a choice applied after the click still passes.
    idleUntil("the app's night mode") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
    // The next start (the first run ended) applies the stored mode
    val stored = first.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("delta", -1)
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, stored)

    // Ends the first activity and starts a new one, after which the default night mode must still
    // be MODE_NIGHT_YES.
    endLaunched()
    val activity = launch()
    openSettings(activity)
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

    // Display name: an empty one is refused, a new one reaches the back end's user
    val nameOption = activity.findViewById<TextView>(R.id.userDisplayNameOption)
    // The row is filled from the signed-in user, so the click waits until it reads the name given
    // to signIn.
    idleUntil("the signed-in user's name") { nameOption.isShown && nameOption.text.toString() == "Night Painter" }
    nameOption.performClick()
    // Takes the newest Robolectric dialog only if it is a showing AlertDialog. Anything else
    // yields null and the wait goes on.
    val dialog = idleFor("the display name dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
    val input = dialog.findViewById<EditText>(R.id.textInput)!!
    val confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    // The confirm button's enabled state follows the input: blank text disables it, and any name
    // enables it.
    input.setText("")
    assertFalse("an empty name can't be confirmed", confirm.isEnabled)
    input.setText("Moon Painter")
    assertTrue(confirm.isEnabled)
    confirm.performClick()
    idleUntil("the new name on screen") { nameOption.text.toString() == "Moon Painter" }
    // backendUser returns the raw response body. The quotes around the name make a longer name
    // that merely contains it fail the match.
    idleUntil("the new name at the back end") { backendUser(uid).contains("\"Moon Painter\"") }

    // Profile theme: its dialog lays out the themes; the one tapped and confirmed reaches the back end's user
    activity.findViewById<View>(R.id.profileThemeOption).performClick()
    // More than three laid-out children are required so that index 3 exists when it is clicked.
    val themes = idleFor("the laid-out themes") {
      ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.profileThemeList)?.takeIf { it.childCount > 3 }
    }
    // The list's fourth child is taken to be GlobalThemeRepo.themes()[3], the theme whose colour
    // is then looked for at the back end.
    themes.getChildAt(3).performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    val chosen = GlobalThemeRepo.themes()[3]
    // %06X writes gradientStart as upper-case hex padded to six digits, so 0x00AB12 gives 00AB12.
    // That text must appear in the user's body.
    idleUntil("the chosen theme at the back end") { backendUser(uid).contains("%06X".format(chosen.gradientStart)) }

    // Sign out
    val last = launch()
    openSettings(last)
    last.findViewById<View>(R.id.logOutOption).performClick()
    idleUntil("the sign-in option") { last.shown(R.id.logInOption) != null }
    // Signed out means two things: Firebase has no current user, and the app's auth interactor
    // answers Left.
    assertNull(FirebaseAuth.getInstance().currentUser)
    assertTrue((RuntimeEnvironment.getApplication() as RecolorApplication).authInteractor.currentUser() is Left<*>)
  }

  @Test
  fun autoSaveIntervalRatingAndBlockedUsers() {
    val uid = signIn("blocker@example.com", "Blocker")
    val app = RuntimeEnvironment.getApplication() as RecolorApplication
    // Mira blocked as the gallery's post sheet blocks a user (the app's moderation interactor)
    val block = app.myWorksContext.moderationInteractor.block(true, "u-mira")
    assertTrue(kotlinx.coroutines.runBlocking { block.await() } is Right<*>)
    assertTrue(blocksAtBackend(uid).contains("u-mira"))

    val activity = launch()
    openSettings(activity)

    // Auto-save: the interval chosen in its dialog shows on the row (when settings open again)
    activity.findViewById<View>(R.id.progressAutoSaveSettings).performClick()
    // Clicks the one-minute option, then waits until the option is hidden, which marks the dialog
    // closed.
    idleFor("the auto-save dialog's one-minute option") { activity.shown(R.id.autoSave1Min) }.performClick()
    idleUntil("the dialog closed") { activity.shown(R.id.autoSave1Min) == null }
    // The row is checked on a newly launched activity with settings reopened. texts gathers the
    // strings under the window's decor view, and this exact row title must be among them.
    val next = launch()
    openSettings(next)
    idleUntil("the interval on the row") { "Backup frequency 1 hour title" in texts(next.window.decorView) }

    // Rate this app (no Play services here: the app's own rating dialog); rating is kept and the dialog closes
    next.findViewById<View>(R.id.rateAppOption).performClick()
    // Clicks the rating dialog's OK, and the wait ends once that button is no longer shown.
    idleFor("the rating dialog") { next.shown(R.id.okButton) }.performClick()
    idleUntil("the rating dialog closed") { next.shown(R.id.okButton) == null }
    // The flag is read from the rating context's event prefs under RatingPrefKeys.ratingDone with
    // a false default, so an unset flag fails the Right(true) check.
    val rated = kotlinx.coroutines.runBlocking { app.ratingContext.eventPrefs.getBoolean(unnamed.RatingPrefKeys.ratingDone, false).await() }
    assertEquals(Right(true), rated)

    // Blocked users: Mira shows and is unblocked at the back end
    next.findViewById<View>(R.id.blockedUsersOption).performClick()
    // Mira Colours is the name the blocked list shows for u-mira.
    idleUntil("Mira in blocked users") { "Mira Colours" in texts(next.window.decorView) }
    idleFor("the unblock button") { next.shown(R.id.unblockButton) }.performClick()
    // The back end must drop the block first, then the row must leave the list; both are polled.
    idleUntil("the back end's block lifted") { !blocksAtBackend(uid).contains("u-mira") }
    idleUntil("Mira gone from the list") { "Mira Colours" !in texts(next.window.decorView) }
  }

  @Test
  fun notificationsSwitchIsStoredOnceThePermissionIsAnswered() {
    val activity = launch()
    acceptConsent(activity)
    // Home's own prompt at start is consumed and denied here, so the next prompt seen belongs to
    // the settings switch.
    activity.answerPrompt(allow = false) // Home's prompt at the start, dismissed
    openSettings(activity)
    val switch = activity.findViewById<CompoundButton>(R.id.notificationsSwitch)
    // Reads the prefs afresh on each call so the polled waits see the stored value change. A
    // missing key counts as off.
    fun stored() = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("notificationsEnabled", false)

    // Switched on: the system asks (API 33+), the user allows; Settings, still open, stores it
    activity.touch(switch)
    // The prompt is answered with the permission granted; only after that are the stored flag and
    // the checked switch expected.
    activity.answerPrompt(allow = true)
    idleUntil("the enable stored and shown") { stored() && switch.isChecked }
    // After the prompt's result comes back, the settings screen is still the one on show.
    assertTrue(activity.shown(R.id.themeDescription) != null)

    // Off, then on again with the permission held (the row's text, which toggles as the switch does): no prompt, stored
    val row = activity.findViewById<View>(R.id.notificationsDescription)
    // Touching the row toggles the switch as well; this first touch turns it off.
    activity.touch(row)
    idleUntil("the disable stored and shown") { !stored() && !switch.isChecked }
    activity.touch(row)
    idleUntil("the enable stored and shown again") { stored() && switch.isChecked }
    // Robolectric hands out its started-for-result entries one per call, and the earlier prompt
    // was already taken. An empty queue therefore means the second enable started no request.
    assertNull("no second prompt", shadowOf(activity).nextStartedActivityForResult)
  }

  /** The user's answer to the system's notification prompt, handed back to the activity as the system hands it. */
  private fun SplashMainActivity.answerPrompt(allow: Boolean) {
    // Robolectric records a permission request as an activity started for result, and this wait
    // takes that entry off the queue.
    val prompt = idleFor("the notification prompt") { shadowOf(this).nextStartedActivityForResult }
    // Only POST_NOTIFICATIONS may be asked for.
    assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(this).lastRequestedPermission.requestedPermissions.toList())
    // A denial leaves the permission ungranted; the result is still returned with RESULT_OK.
    if (allow) shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    // Hands the result back for the prompt's own intent, so the activity matches it to its
    // request.
    shadowOf(this).receiveResult(prompt.intent, Activity.RESULT_OK, null)
  }

  /** A finger's tap on [view], through the window, so the activity receives the touch. */
  private fun SplashMainActivity.touch(view: View) {
    // The view's top-left corner in window coordinates plus half its size gives its centre. A 200
    // by 50 view at (100, 400) is tapped at (200, 425).
    val at = IntArray(2).also(view::getLocationInWindow)
    tap(window.decorView, at[0] + view.width / 2f, at[1] + view.height / 2f)
  }

  /**
   * Reads the user's record from the back end with a plain GET and returns the whole body as text.
   */
  private fun backendUser(uid: String): String =
    URL(backend.url() + "u/" + uid).openStream().use { it.readBytes().decodeToString() }

  /**
   * The block list is read with the signed-in user's Firebase ID token as a bearer header. The
   * token task's result is read at once, so a user must be signed in.
   */
  private fun blocksAtBackend(uid: String): String =
    (URL(backend.url() + "u/$uid/block").openConnection() as java.net.HttpURLConnection).run {
      setRequestProperty("Authorization", "Bearer " + FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token!!)
      inputStream.use { it.readBytes().decodeToString() }
    }
}
