package unnamed

import com.bluelinelabs.conductor.Router
import com.rensazo.recolor.app.signin.dismissSignIn

/**
 * Ends the sign-in flow once the account is signed in with its gallery user: the flow's screens are closed.
 */
fun Router.finishSignIn() = dismissSignIn()
