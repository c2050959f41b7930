package com.rensazo.recolor.app.signin.email

import android.os.Looper
import backend.LocalBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.auth.createAuthInteractor
import com.rensazo.recolor.data.backendUrl
import com.rensazo.recolor.data.createApiContext
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.domain.auth.InvalidCredentials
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
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.SignInEmailState

@RunWith(RobolectricTestRunner::class)
/** Email sign-in: a wrong password is reported on the screen, the right one signs the user in. */
class SignInEmailPresenterTest {
  private val app = RuntimeEnvironment.getApplication()
  private val backend = LocalBackend.start(File("stubs/backend/data")).also { System.setProperty("recolor.backend.url", it.url()) }
  private val api = AppContext(
    "com.rensazo.recolor", "Recolor", 105072299, "recolor.db",
    backendUrl("https://gateway.example/library/mobile/"), backendUrl("https://api.example"),
    backendUrl("https://gateway.example/image/mobile/"), backendUrl("https://notifications.example"),
    backendUrl("https://notifications.example/v1/android/"), backendUrl("https://web.example"), false,
    "https://company.example/privacy-policy", backendUrl("https://gateway.example/gallery/v1/mobile/"),
    "hello@web.example", app.cacheDir, 1024L * 1024, { true }, "https://cdn.example/u/%s/profile", "dailies"
  ).createApiContext("5.7.22", app.openPrefs("events", null))

  @After
  fun stopBackend() {
    backend.stop()
    System.clearProperty("recolor.backend.url")
  }

  private fun <T> poll(channel: Channel<T>, until: (T) -> Boolean): T {
    repeat(500) {
      shadowOf(Looper.getMainLooper()).idle()
      channel.tryReceive().getOrNull()?.let { if (until(it)) return it }
      Thread.sleep(10)
    }
    throw AssertionError("no matching value")
  }

  @Test
  fun aWrongPasswordIsReportedAndTheRightOneSignsIn() {
    val firebase = FirebaseAuth().also {
      it.createUserWithEmailAndPassword("ann@example.com", "secret")
      it.signOut()
    }
    val auth = unnamed.AuthContext(firebase, FirebaseAnalytics.getInstance(app), app.openPrefs("settings", null), api)
      .createAuthInteractor()
    val intents = Channel<SignInEmailIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<SignInEmailIntent, SignInEmailState, SignInEmailNav>(intents)
    val presenter = SignInEmailPresenter(auth)
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }

    intents.trySend(SignIn("ann@example.com", "wrong"))
    assertEquals(InvalidCredentials, poll(relay.state) { !it.loading }.error)

    intents.trySend(SignIn("ann@example.com", "secret"))
    val signedIn = poll(relay.navigation) { it is SignedIn } as SignedIn
    assertEquals(firebase.currentUser!!.uid, signedIn.userContext.userId)
    assertNull(signedIn.userContext.user)
  }
}
