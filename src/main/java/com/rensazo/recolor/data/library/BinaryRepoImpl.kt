package com.rensazo.recolor.data.library

import android.net.Uri
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File
import kotlinx.coroutines.Dispatchers

internal class BinaryRepoImpl(
    private val binaryService: BinaryService
) : BinaryRepo {
    override fun get(url: String): DeferredEither<AppError, ByteArray> {
        // Local file URLs are read from disk; anything else is downloaded through the service
        return if (url.startsWith("file:///")) {
            // Disk reads run on the IO dispatcher, and read errors pass through mapException
            // instead of being thrown.
            DeferredEither.async(Dispatchers.IO, ::mapException) {
                // A file URL without a path throws here and surfaces as an error.
                File(Uri.parse(url).path!!).readBytes()
            }
        } else {
            binaryService
                .fetch(url)
                .flatMap { body ->
                    DeferredEither.async(Dispatchers.IO, ::mapException) {
                        // use closes the response body after its bytes are read, including when
                        // reading fails, so the connection is released.
                        body.use {
                            it.bytes()
                        }
                    }
                }
        }
    }
}
