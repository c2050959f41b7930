/*
 * Drives the whole app under Robolectric through its sign-in flows, reaching the sign-in options
 * through My Works' settings after AppStart's launch. Views are found by walking the activity
 * window from its decor view. The tap, type and dialog helpers each wait through idleFor until
 * their view or dialog is there, so every step runs only once the previous screen has settled. The
 * email test chains sign-up, sign-out, sign-in, password reset and a second sign-up on one auth
 * instance, so its later parts rely on the account the first part created. The Facebook test
 * answers the Facebook login activity's result directly with a token built in the test.
 */
package com.rensazo.recolor.app.signin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.SplashMainActivity
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.net.URL
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the start, a signed-out user opens the sign-in options from My Works' settings and signs up and in by email, or with Facebook. */
class SignInTest : AppStart() {
  /**
   * The one email account of the email test; the taken-email part signs up with it again and must
   * hit the same account the first sign-up made.
   */
  private val email = "brush@example.com"
  /**
   * Sign-in succeeds only because sign-up typed this same password; the wrong-password step uses a
   * different literal.
   */
  private val password = "secret-word"

  /** The view with [id] that is on screen, the topmost where screens lie over each other. */
  private fun SplashMainActivity.top(id: Int): View? {
    // Collects depth-first, in child order, every shown view with the id, so views placed later in
    // the hierarchy come after earlier ones. isShown needs the view and all its ancestors visible,
    // so hidden screens underneath drop out.
    fun all(view: View): List<View> =
      (if (view.id == id && view.isShown) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
    // Null when no shown view has the id; callers wait on that null to tell that a screen has
    // closed.
    return all(window.decorView).lastOrNull()
  }

  /**
   * Waits until the topmost view with the id exists and is enabled, then clicks it; a disabled
   * view keeps the wait going rather than taking a click it would ignore.
   */
  private fun SplashMainActivity.tap(id: Int, what: String) =
    idleFor(what) { top(id)?.takeIf { it.isEnabled } }.performClick()

  /**
   * Waits for the input to be shown, then sets its text directly; the wait message names the id by
   * its resource entry name. The cast throws if the topmost view with that id is not an EditText.
   */
  private fun SplashMainActivity.type(id: Int, text: String) =
    (idleFor("the input ${resources.getResourceEntryName(id)}") { top(id) } as EditText).setText(text)

  /** My Works -> settings -> "log in": the sign-in options. */
  private fun openSignInOptions(): SplashMainActivity = launch().apply {
    // The bottom navigation is looked up without any wait, so it must already be in the launched
    // activity's layout.
    findViewById<BottomNavigationView>(R.id.bottomNavigation).findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    tap(R.id.settingsButton, "My Works' settings button")
    tap(R.id.logInOption, "the settings' log-in option")
    idleUntil("the sign-in options") { top(R.id.thirdOption) != null }
  }

  /**
   * Follows the same settings path as openSignInOptions but taps log out. It treats the log-in
   * option coming back as the signed-out settings, then checks that the auth instance has no
   * current user.
   */
  private fun signOut() = launch().run {
    findViewById<BottomNavigationView>(R.id.bottomNavigation).findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    tap(R.id.settingsButton, "My Works' settings button")
    tap(R.id.logOutOption, "the settings' log-out option")
    idleUntil("the signed-out settings") { top(R.id.logInOption) != null }
    assertNull(FirebaseAuth.getInstance().currentUser)
  }

  /**
   * Waits for the most recently created dialog to be a showing AlertDialog; an older dialog that
   * is still showing is never returned, and a latest dialog of another kind keeps the wait going.
   */
  private fun dialog(what: String): AlertDialog =
    idleFor(what) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf(Dialog::isShowing) }

  /**
   * Reads the texts under the dialog's own window, which top never searches because it walks only
   * the activity's window.
   */
  private fun AlertDialog.texts() = texts(window!!.decorView)

  /**
   * Formats a string resource with arguments as the app would, so assertions compare against the
   * shown text with, for example, the email filled in.
   */
  private fun string(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

  /** The email sign-up's three steps: email, password, display name. */
  private fun SplashMainActivity.signUp(name: String, email: String = this@SignInTest.email) {
    tap(R.id.fourthOption, "the email sign-up option")
    type(R.id.emailInput, email)
    tap(R.id.signInNext, "the email step's next")
    idleUntil("the password step") { top(R.id.passwordLayout) != null }
    type(R.id.passwordInput, password)
    tap(R.id.signInNext, "the password step's next")
    type(R.id.displayNameInput, name)
    tap(R.id.signInDone, "the display name step's done")
  }

  /** Launched with the library in (the app ready): the first sign-in options bring the startup subscription offer once; closed. */
  private fun firstSignInOptions(): SplashMainActivity {
    // The application's isReady flag is awaited before the options open; each test using this
    // helper then closes the subscription offer that comes with them.
    val app = RuntimeEnvironment.getApplication() as RecolorApplication
    launch()
    idleUntil("the app ready") { app.isReady }
    val options = openSignInOptions()
    options.tap(R.id.premiumDialogCancel, "the startup subscription offer's close")
    // Waiting for the close button to vanish keeps later top lookups from finding views of the
    // offer.
    idleUntil("the offer closed") { options.top(R.id.premiumDialogCancel) == null }
    return options
  }

  @Test
  fun emailSignUpSignInPasswordResetAndTakenEmail() {
    val signUp = firstSignInOptions()

    // Sign-up: the user is signed in and created at the back end
    signUp.signUp("Brush Painter")
    // The welcome dialog's text must hold the welcome title and a description with the signed-up
    // email formatted into it.
    val welcome = dialog("the welcome")
    assertTrue(welcome.texts().toString(), welcome.texts().containsAll(listOf(string(R.string.welcome), string(R.string.any_welcome_desc, email))))
    welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // The uid is kept so the back end's copy and the later sign-in can be checked against the same
    // account.
    val uid = FirebaseAuth.getInstance().currentUser!!.uid
    // Polls the back end's user document until the display name appears in it as a quoted JSON
    // string; the user can reach the back end after the welcome has shown.
    idleUntil("the back end's user") { backendUser(uid).contains("\"Brush Painter\"") }
    // The flow has closed once the email sign-up option is no longer the shown view.
    idleUntil("the sign-in flow closed") { signUp.top(R.id.fourthOption) == null }

    // Signed out: a wrong password shows the code's error, the right one signs in
    signOut()
    // Sign-out left nobody signed in, so the options open for the sign-in part.
    val signIn = openSignInOptions()
    signIn.tap(R.id.thirdOption, "the email sign-in option")
    signIn.type(R.id.emailInput, email)
    signIn.type(R.id.passwordInput, "wrong-word")
    signIn.tap(R.id.loginButton, "log in")
    val error = dialog("the sign-in error")
    // A wrong password for an existing email is expected to show the message resource named for an
    // email that does not exist.
    assertTrue(error.texts().toString(), string(R.string.sign_in_email_generic_error_message_email_does_not_exist) in error.texts())
    error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // Both fields are typed again after the error, so the test does not depend on whether the
    // screen kept them.
    signIn.type(R.id.emailInput, email)
    signIn.type(R.id.passwordInput, password)
    signIn.tap(R.id.loginButton, "log in")
    // Sign-in must come back to the uid that the sign-up created.
    idleUntil("signed in") { FirebaseAuth.getInstance().currentUser?.uid == uid }
    idleUntil("the sign-in flow closed") { signIn.top(R.id.thirdOption) == null }

    // Forgot password: the reset goes to the typed email
    signOut()
    val reset = openSignInOptions()
    reset.tap(R.id.thirdOption, "the email sign-in option")
    reset.type(R.id.emailInput, email)
    // Forgot password uses the email typed into the field; a warning dialog must be confirmed
    // before the reset is sent.
    reset.tap(R.id.forgotPasswordButton, "forgot password")
    dialog("the reset warning").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    val sent = dialog("the reset sent")
    assertTrue(sent.texts().toString(), string(R.string.sign_in_email_reset_password_message, email) in sent.texts())
    // passwordResetsSentForTest must equal exactly one entry for this email, so no earlier step
    // sent a reset.
    idleUntil("the reset sent") { FirebaseAuth.getInstance().passwordResetsSentForTest() == listOf(email) }
    sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    // A taken email: the sign-up shows the code's error
    val taken = openSignInOptions()
    // The reset part never signed in, so the options open signed out; signing up again with the
    // same email must fail.
    taken.signUp("Second Brush")
    val exists = dialog("the sign-up error")
    assertTrue(exists.texts().toString(), string(R.string.sign_up_error_account_exists) in exists.texts())
    // A failed sign-up leaves nobody signed in.
    assertNull(FirebaseAuth.getInstance().currentUser)
  }

  @Test
  fun aCancelledPicturePickLeavesTheEmailStepWorking() {
    val signUp = firstSignInOptions()
    signUp.tap(R.id.fourthOption, "the email sign-up option")
    signUp.tap(R.id.profilePicture, "the email step's picture")
    // The picture tap can start a permission request before the picker. Started activities are
    // read until one is not a permission request, and each read consumes the activity it returns.
    val pick = idleFor("the picture picker") {
      generateSequence { shadowOf(signUp).nextStartedActivityForResult }.firstOrNull { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
    }
    // The cancelled pick returns no data; the steps after it check that the email step still moves
    // on to the password step.
    shadowOf(signUp).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)

    signUp.type(R.id.emailInput, email)
    signUp.tap(R.id.signInNext, "the email step's next")
    idleUntil("the password step") { signUp.top(R.id.passwordLayout) != null }
  }

  @Test
  fun signUpFromMyWorksPublishedPresentsMyWorksAgain() {
    val works = launch()
    acceptConsent(works)
    // My Works -> Published (signed out) -> its sign-in prompt -> sign up by email
    works.findViewById<BottomNavigationView>(R.id.bottomNavigation).findViewById<View>(R.id.bottom_bar_myworks_menu).performClick()
    (idleFor("My Works' tabs") { works.top(R.id.tabs) } as TabLayout).getTabAt(2)!!.view.performClick()
    // The third tab is the Published page; signed out, its sign-in button opens the options, whose
    // subscription offer is closed before the email sign-up.
    works.tap(R.id.galleryLogin, "the Published page's sign-in")
    works.tap(R.id.premiumDialogCancel, "the sign-in options' subscription offer's close")
    idleUntil("the offer closed") { works.top(R.id.premiumDialogCancel) == null }
    // A separate email keeps this account apart from the email test's account.
    works.signUp("Works Brush", "works-brush@example.com")
    // After the welcome, the sign-in closes and My Works shows again; its header name is polled
    // until it matches the name typed at sign-up.
    dialog("the welcome").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // The closed sign-in presents My Works again: its header shows the new user
    idleUntil("the user in My Works' header") { (works.top(R.id.displayName) as? TextView)?.text?.toString() == "Works Brush" }
  }

  /** Taps the Facebook option: Facebook's sign-in screen (its FacebookActivity) is started for its answer, shown by the overlay. */
  private fun SplashMainActivity.openFacebookPage(): Intent {
    tap(R.id.secondOption, "the Facebook option")
    // Each poll consumes one started activity and keeps it only if it targets FacebookActivity, so
    // other started activities are dropped.
    val page = idleFor("Facebook's sign-in screen") {
      shadowOf(this).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == FacebookActivity::class.java.name }
    }
    // The overlay is checked right after the start, while the Facebook result is still pending.
    assertTrue(top(R.id.signInOptionsProgressBarOverlay) != null)
    return page
  }

  @Test
  fun facebookCancelledThenSignedIn() {
    val options = firstSignInOptions()

    // Cancelled on Facebook's screen: the overlay goes and the options are usable again
    shadowOf(options).receiveResult(options.openFacebookPage(), Activity.RESULT_CANCELED, null)
    // After the cancel, the overlay must go and nobody may be signed in.
    idleUntil("the overlay gone") { options.top(R.id.signInOptionsProgressBarOverlay) == null }
    assertNull(FirebaseAuth.getInstance().currentUser)

    // Facebook's screen answers a token that the Auth stand-in accepts: signed in, and the new account's display name asked
    val page = options.openFacebookPage()
    // The login request travels in the intent's bundle; its application id and permissions are
    // copied into the token so the answer matches the request.
    val request = page.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
    // Registers a credential for provider facebook.com with this token string, so the auth
    // instance accepts the token that the answer carries.
    FirebaseAuth.getInstance().addCredentialForTest("facebook.com", "facebook-token")
    val token = AccessToken("facebook-token", request.applicationId, "facebook-user", request.permissions, null, null,
      AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
    // The result intent carries a token result built from the request, in the shape the Facebook
    // activity returns it.
    shadowOf(options).receiveResult(page, Activity.RESULT_OK,
      Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
    // The first provider entry's id shows that the account was signed in through Facebook.
    idleUntil("signed in with Facebook") { FirebaseAuth.getInstance().currentUser?.providerData?.first()?.providerId == "facebook.com" }
    // The login event must carry the provider id as its method.
    idleUntil("the sign-in logged") {
      FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.any { it.first == "login" && it.second?.getString("method") == "facebook.com" }
    }
    // A new account signed in by Facebook goes on to the display name step.
    idleUntil("the display name step") { options.top(R.id.displayNameInput) != null }
  }

  /**
   * Reads the back end's user document for the uid as text; use closes the stream.
   */
  private fun backendUser(uid: String): String =
    URL(backend.url() + "u/" + uid).openStream().use { it.readBytes().decodeToString() }
}
