/*
 * DefaultPrefs key currentUser1 holding a DetailedUser; it does not collide with the legacy
 * currentUser key.
 */
package com.rensazo.recolor.data.preferences

import com.rensazo.recolor.domain.model.DetailedUser

object CurrentUser: Pref<DefaultPrefs, DetailedUser>(key = "currentUser1")
