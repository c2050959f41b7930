/*
 * Places content under gallery/userId and profile pictures under profile, building each path by
 * chained child calls.
 */
package com.rensazo.recolor.data.upload

import com.google.firebase.storage.StorageReference
import com.rensazo.recolor.domain.auth.UserContext
import java.util.UUID

internal object StoragePathResolverImpl : StoragePathResolver {

  override fun resolveContent(context: UserContext, storage: StorageReference, item: String): StorageReference = storage
    .child("gallery")
    .child(context.userId)
    .child("${UUID.randomUUID()}$item.jpg")

  override fun resolveProfilePicture(context: UserContext, storage: StorageReference): StorageReference = storage
    .child("profile")
    .child("${context.userId}-profileimage.jpg")
}
