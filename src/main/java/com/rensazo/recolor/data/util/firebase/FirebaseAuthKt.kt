/*
 * Exposes Firebase sign-in changes as a channel carrying the current user, or null when nobody is
 * signed in.
 */
package com.rensazo.recolor.data.util.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.send
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

fun FirebaseAuth.authStates(): ReceiveChannel<FirebaseUser?> {
  // Conflated, so a slow receiver skips stale states and gets only the newest user.
  return Channel<FirebaseUser?>(Channel.CONFLATED).also { channel ->
    addAuthStateListener { firebaseAuth ->
      channel.send(bg, firebaseAuth.currentUser)
    }
  }
}
