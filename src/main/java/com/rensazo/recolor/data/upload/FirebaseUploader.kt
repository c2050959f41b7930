/*
 * Uploads image bytes to Firebase Storage at a per-user location and yields the file's download
 * URL, wrapped in DeferredEither. Each public upload resolves the signed-in user, asks the path
 * resolver for a target under the root reference, then calls upload; any failure becomes
 * UnexpectedError.
 */
package com.rensazo.recolor.data.upload

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import com.rensazo.recolor.data.util.firebase.asDeferred
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError

class FirebaseUploader(
    private val authInteractor: AuthInteractor,
    private val pathResolver: StoragePathResolver,
    storageUrl: String
) : Uploader {
    /**
     * Resolved once from storageUrl; every target path resolved by pathResolver is derived from
     * this root reference.
     */
    private val storageReference: StorageReference = FirebaseStorage.getInstance().getReferenceFromUrl(storageUrl)

    /**
     * Sent only with uploadContent; profile pictures upload without a content type.
     */
    private val uploadMetadata = StorageMetadata.Builder().setContentType("image/jpeg").build()

    /**
     * Lifts the current-user Either into a DeferredEither, replacing any error with
     * UnexpectedError.
     */
    private fun authenticate(): DeferredEither<UnexpectedError, UserContext> = authInteractor.currentUser().fromEither().replaceError(UnexpectedError)

    /**
     * Uploads the given binary data as the current user's profile picture.
     * Returns the resulting download url.
     */
    override fun uploadProfilePicture(data: ByteArray): DeferredEither<UnexpectedError, String> =
        authenticate()
            .flatMap { userContext ->
                val profileRef = pathResolver.resolveProfilePicture(userContext, storageReference)
                upload(profileRef, data)
            }

    override fun uploadContent(
        item: String,
        data: ByteArray
    ): DeferredEither<UnexpectedError, String> =
        authenticate()
            .flatMap { userContext ->
                val contentRef = pathResolver.resolveContent(userContext, storageReference, item)
                upload(contentRef, data, uploadMetadata)
            }

    fun upload(
        ref: StorageReference,
        data: ByteArray,
        meta: StorageMetadata? = null
    ): DeferredEither<UnexpectedError, String> = DeferredEither<UnexpectedError, String> {
        // Metadata is passed to putBytes only when one is given.
        val task = if (meta == null) ref.putBytes(data) else ref.putBytes(data, meta)

        // bind awaits the upload and unwraps its result, so a failed upload never reaches the URL
        // request.
        val result = task.asDeferred()
            .replaceError(UnexpectedError)
            .bind()
        // A second request asks the stored object's own reference for its download URL, which is
        // then turned into a string.
        result.storage.downloadUrl.asDeferred()
            .replaceError(UnexpectedError)
            .map(Uri::toString)
    }
}
