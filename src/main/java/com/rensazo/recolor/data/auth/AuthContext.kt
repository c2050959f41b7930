/*
 * Bundles the Firebase auth instance, default preferences and API context into one object passed
 * around together.
 */
package com.rensazo.recolor.data.auth

import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.preferences.DefaultPrefs

class AuthContext(
    internal val firebase: FirebaseAuth,
    internal val prefs: DefaultPrefs,
    internal val apiContext: ApiContext
)
