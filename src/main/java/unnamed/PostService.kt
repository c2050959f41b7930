/*
 * Declares Retrofit endpoints for creating and deleting a user's posts and for adding, updating
 * and deleting comments on a post. Each call sends the token as the Authorization header and
 * returns a DeferredEither holding an AppError or the result, so Retrofit needs a call adapter
 * that builds that type.
 */
package unnamed

import com.rensazo.recolor.data.remoteconfig.Subscription
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.model.SubmitPost
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PostService {
  /**
   * Retrofit leaves out the subscription query parameter when it is null.
   */
  @POST("u/{userId}/p")
  fun createPost(
    @Header("Authorization") token: String,
    @Path("userId") userId: String,
    @Body post: SubmitPost,
    @Query("subscription") subscription: Subscription?
  ): DeferredEither<AppError, PublishResult>

  @DELETE("u/{userId}/p/{postId}")
  fun deletePost(
    @Header("Authorization") token: String,
    @Path("userId") userId: String,
    @Path("postId") postId: String
  ): DeferredEither<AppError, Unit>

  /**
   * Comment routes nest under the author's post path and send the same PublishComment body that
   * updateComment uses.
   */
  @POST("u/{authorId}/p/{postId}/comment")
  fun addComment(
    @Header("Authorization") token: String,
    @Path("authorId") authorId: String,
    @Path("postId") postId: String,
    @Body comment: PublishComment
  ): DeferredEither<AppError, Unit>

  @DELETE("u/{authorId}/p/{postId}/comment/{commentId}")
  fun deleteComment(
    @Header("Authorization") token: String,
    @Path("authorId") authorId: String,
    @Path("postId") postId: String,
    @Path("commentId") commentId: String
  ): DeferredEither<AppError, Unit>

  /**
   * PUT sends the full PublishComment to the comment's path, addressed by author, post and comment
   * ids.
   */
  @PUT("u/{authorId}/p/{postId}/comment/{commentId}")
  fun updateComment(
    @Header("Authorization") token: String,
    @Path("authorId") authorId: String,
    @Path("postId") postId: String,
    @Path("commentId") commentId: String,
    @Body comment: PublishComment
  ): DeferredEither<AppError, Unit>
}
