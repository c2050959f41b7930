/*
 * Declares how Firebase storage locations are chosen for a user's content and profile picture,
 * starting from a given reference.
 */
package com.rensazo.recolor.data.upload

import com.google.firebase.storage.StorageReference
import com.rensazo.recolor.domain.auth.UserContext

interface StoragePathResolver {

  fun resolveContent(context: UserContext, storage: StorageReference, item: String): StorageReference
  fun resolveProfilePicture(context: UserContext, storage: StorageReference): StorageReference
}
