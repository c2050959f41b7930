/*
 * Declares content access in two shapes: a single post comes as a one-shot Deferred result, while
 * comments, trending users and trending posts come as paged DataSources whose pages yield an
 * AppError or a list of items.
 */
package com.rensazo.recolor.domain.content

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface ContentRepo {
  fun getPost(postAuthorId: String, postId: String): Deferred<Either<AppError, Post>>
  fun comments(postAuthorId: String, postId: String): DataSource<AppError, Comment>
  fun trendingUsers(): DataSource<AppError, User>
  /**
   * Only this call returns a ReusableDataSource, selected by the given TrendingPeriod.
   */
  fun trendingPosts(period: TrendingPeriod): ReusableDataSource<AppError, Post>
}
