/*
 * Defines access to user data. It gives one DetailedUser by id as a Deferred Either, and
 * DataSource results of User for a search query and for a user's following and followers. It also
 * gives a DataSource of Post for a user's posts.
 */
package com.rensazo.recolor.domain.users

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface UserRepo {
  fun user(id: String): Deferred<Either<AppError, DetailedUser>>

  fun search(query: String): DataSource<AppError, User>

  fun following(userId: String): DataSource<AppError, User>

  fun followers(userId: String): DataSource<AppError, User>

  fun posts(userId: String): DataSource<AppError, Post>
}
