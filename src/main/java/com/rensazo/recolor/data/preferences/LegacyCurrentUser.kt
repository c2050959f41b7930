/*
 * DefaultPrefs key currentUser holding a UserContext, distinct from currentUser1.
 */
package com.rensazo.recolor.data.preferences

import com.rensazo.recolor.domain.auth.UserContext

object LegacyCurrentUser: Pref<DefaultPrefs, UserContext>(key = "currentUser")
