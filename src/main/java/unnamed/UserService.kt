/*
 * Declares Retrofit endpoints that share the path u/{user}. The GET returns the raw body as a
 * String, and the POST sends a NewUser as the body. Each call carries the token in the
 * Authorization header.
 */
package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.NewUser
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The signed-in account's gallery user: read as the JSON the back end sends (the auth interactor
 * decodes it and keeps it as the session), and created for a new account.
 */
interface UserService {
  @GET("u/{user}")
  fun user(
    @Header("Authorization") token: String,
    @Path("user") id: String
  ): DeferredEither<AppError, String>

  @POST("u/{user}")
  fun create(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Body user: NewUser
  ): DeferredEither<AppError, Unit>
}
