/*
 * Holds the inputs that the uploader Reader draws on to build a FirebaseUploader.
 */
package com.rensazo.recolor.data.upload

import com.rensazo.recolor.domain.auth.AuthInteractor

data class UploaderContext(
  val firebaseStorageUrl: String,
  val pathResolver: StoragePathResolver,
  val authInteractor: AuthInteractor
)
