/*
 * Uploads raw bytes asynchronously, either as a profile picture or as content for a named item,
 * each giving an AppError or a String.
 */
package com.rensazo.recolor.domain.upload

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface Uploader {
  fun uploadProfilePicture(data: ByteArray): Deferred<Either<AppError, String>>

  fun uploadContent(item: String, data: ByteArray): Deferred<Either<AppError, String>>
}
