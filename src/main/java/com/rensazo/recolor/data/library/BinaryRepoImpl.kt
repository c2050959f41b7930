/*
 * Supplies the raw bytes behind a URL as a deferred result that carries an AppError on failure,
 * reading file URLs from local storage on the IO dispatcher and fetching other URLs through the
 * Retrofit service before draining the response body.
 */
package com.rensazo.recolor.data.library

import android.net.Uri
import com.rensazo.recolor.domain.library.BinaryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File
import kotlinx.coroutines.Dispatchers

internal class BinaryRepoImpl(
    private val binaryService: BinaryRetrofitService
) : BinaryRepo {
    override fun getBinary(url: String): DeferredEither<AppError, ByteArray> {
        // Local file URLs are read from disk; anything else is downloaded through the service
        return if (url.startsWith("file:///")) {
            DeferredEither.asyncWithError(Dispatchers.IO, LibraryErrorsKt::toAppError) {
                File(Uri.parse(url).path!!).readBytes()
            }
        } else {
            binaryService
                .getBinary(url)
                .flatMap { body ->
                    DeferredEither.asyncWithError(Dispatchers.IO, LibraryErrorsKt::toAppError) {
                        // The body is read in a second IO-dispatched step because bytes() is a
                        // blocking read, and use closes the body afterwards, even if reading
                        // throws.
                        body!!.use {
                            it.bytes()
                        }
                    }
                }
        }
    }
}
