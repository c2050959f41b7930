/*
 * Retrofit endpoints that read a moderation status and post a user message; each sends the
 * Authorization header and returns a DeferredEither of AppError or the result.
 */
package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ModerationMessageState
import com.rensazo.recolor.domain.model.ModerationStatus
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import org.jetbrains.annotations.Nullable as DebugSkip

interface ModerationApi {

    @GET("moderationStatus")
    fun fetchModerationStatus(
        @DebugSkip @Header("Authorization") token: String
    ): DeferredEither<AppError, ModerationStatus>

    /**
     * moderationId fills the path segment, and body becomes the request body.
     */
    @POST("user-message/{id}")
    fun sendUserMessage(
        @Header("Authorization") token: String,
        @Path("id") moderationId: Int,
        @Body body: ModerationMessageState
    ): DeferredEither<AppError, Unit>
}
