package com.rensazo.recolor.domain.auth

import com.rensazo.recolor.domain.util.functional.either.fold

/**
 * Whether [userId] is the signed-in user's; false when nobody is signed in.
 */
fun AuthInteractor.isCurrentUser(userId: String): Boolean =
  currentUser().fold({ false }, { it.userId == userId })
