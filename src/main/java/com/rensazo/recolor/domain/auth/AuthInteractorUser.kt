package com.rensazo.recolor.domain.auth

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.util.functional.either.fold
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.fromNullable

/**
 * The signed-in user; UnauthorizedError without one (or when its context holds no user).
 */
fun AuthInteractor.combineUserWithSemigroup(): Or<AppError, DetailedUser> =
  currentUser().fold({ First(it) }, { it.user.fromNullable(UnauthorizedError) })
