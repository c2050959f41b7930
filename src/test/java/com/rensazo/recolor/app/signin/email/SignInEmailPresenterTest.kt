/*
 * Runs the email sign-in presenter against a real auth interactor built on a fresh auth instance
 * and the local back end. Intents go into an unbounded channel behind a PresentationRelay, and the
 * presenter, attached on the main dispatcher, reads them from there. The test polls the relay's
 * state and navigation for the outcomes. The account is created and then signed out first, so
 * signing in is the only way back.
 */
package com.rensazo.recolor.app.signin.email

import com.rensazo.recolor.BackendTest
import backend.LocalBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.auth.createAuthInteractor
import com.rensazo.recolor.data.backendUrl
import com.rensazo.recolor.data.createApiContext
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.domain.auth.InvalidCredentials
import com.rensazo.recolor.poll
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppContext
import unnamed.SignInEmailState

@RunWith(RobolectricTestRunner::class)
/** Email sign-in: a wrong password is reported on the screen, the right one signs the user in. */
class SignInEmailPresenterTest : BackendTest() {
  @Test
  fun aWrongPasswordIsReportedAndTheRightOneSignsIn() {
    val firebase = FirebaseAuth().also {
      it.createUserWithEmailAndPassword("ann@example.com", "secret")
      it.signOut()
    }
    // The interactor gets the test's own auth instance, so the uid in the navigation can be
    // checked against it.
    val auth = unnamed.AuthContext(firebase, FirebaseAnalytics.getInstance(app), app.openPrefs("settings", null), api)
      .createAuthInteractor()
    val intents = Channel<SignInEmailIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<SignInEmailIntent, SignInEmailState, SignInEmailNav>(intents)
    val presenter = SignInEmailPresenter(auth)
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    intents.trySend(SignIn("ann@example.com", "wrong"))
    // State is polled until loading has ended, and its error must then be InvalidCredentials.
    assertEquals(InvalidCredentials, poll(relay.state) { !it.loading }.error)

    intents.trySend(SignIn("ann@example.com", "secret"))
    val signedIn = poll(relay.navigation) { it is SignedIn } as SignedIn
    assertEquals(firebase.currentUser!!.uid, signedIn.userContext.userId)
    // The navigated user context carries the auth instance's uid but no loaded user object.
    assertNull(signedIn.userContext.user)
  }
}
