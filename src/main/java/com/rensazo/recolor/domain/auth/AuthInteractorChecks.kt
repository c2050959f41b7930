package com.rensazo.recolor.domain.auth

/**
 * Whether [userId] is the signed-in user's; false whenever nobody is signed in.
 */
fun isCurrentUser(authInteractor: AuthInteractor, userId: String) =
  authInteractor.combineUserWithSemigroup().fold({ false }, { it.id == userId }, { _, b -> b.id == userId })

/** The signed-in user of [authInteractor] (see AuthInteractor.combineUserWithSemigroup). */
fun combineUserWithSemigroup(authInteractor: AuthInteractor) = authInteractor.combineUserWithSemigroup()
