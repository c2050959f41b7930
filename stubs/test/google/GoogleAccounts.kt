/*
 * Stand-in for the device's Google account and its sign-in (Google Play services' account chooser, sign-in page and
 * OAuth token service, which do not run here). A Robolectric shadow of play-services-auth's GoogleAuthUtil, registered
 * in src/test/resources/robolectric.properties (test scope, like stubs/test/renderers): an account signed in through
 * [ShadowGoogleAuthUtil.signInResult] (what the Google sign-in page hands back to the app, read by
 * GoogleSignIn.getSignedInAccountFromIntent) gets the local token "google-account:" + its email, which the local back
 * end's Drive (stubs/backend) reads as the account; any other account gets no token (GoogleAuthException).
 */
package google

import android.accounts.Account
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
  companion object {
    private val signedIn = mutableSetOf<String>()

    /** The sign-in page's result for [email]: the account signed in; it has a token from now on. */
    fun signInResult(email: String): Intent {
      synchronized(signedIn) { signedIn += email }
      return Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(Account(email, "com.google")))
    }

    /** The OAuth token of a signed-in account (GoogleAccountCredential asks for it before each Drive request). */
    @JvmStatic @Implementation
    fun getToken(context: Context, accountName: String, scope: String): String =
      synchronized(signedIn) {
        // Unlike GoogleAuthUtil, which fetches an OAuth token from Google Play services, this
        // ignores context and scope: a local string, or GoogleAuthException for accounts never
        // passed to signInResult.
        if (accountName in signedIn) "google-account:$accountName" else throw GoogleAuthException("not signed in: $accountName")
      }
  }
}
