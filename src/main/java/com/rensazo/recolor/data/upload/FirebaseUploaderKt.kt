/*
 * Provides the JPEG storage metadata and a Reader that builds a FirebaseUploader from an
 * UploaderContext's auth interactor, path resolver and storage URL.
 */
@file:JvmName("FirebaseUploaderKt")

package com.rensazo.recolor.data.upload

import com.google.firebase.storage.StorageMetadata
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * This is created once and shared by every use within the module.
 */
internal val jpegType: StorageMetadata = StorageMetadata.Builder().setContentType("image/jpeg").build()

val uploader: Reader<UploaderContext, Uploader>
  get() = reading {
    FirebaseUploader(authInteractor, pathResolver, firebaseStorageUrl)
  }
