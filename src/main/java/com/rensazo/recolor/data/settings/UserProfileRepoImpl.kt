/*
 * Handles profile edits and one local display setting for the current user. Each profile change
 * takes the current user, copies it with one field replaced, turns it into an update and saves it
 * through the profile interactor, chaining the steps as DeferredEither values. A picture change
 * uploads the bytes first and builds the update from the returned URL. All other settings calls
 * are delegated to a settings repo built from the same prefs this class reads.
 */
package com.rensazo.recolor.data.settings

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.model.toProfilePictureUpdate
import com.rensazo.recolor.domain.model.toUpdate
import com.rensazo.recolor.domain.upload.Uploader as PictureUploader
import com.rensazo.recolor.domain.profile.ProfileInteractor
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.data.settings.UserProfileRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.pureRight

internal class UserProfileRepoImpl(
  private val authInteractor: AuthInteractor,
  private val profileInteractor: ProfileInteractor,
  private val uploader: PictureUploader,

  settingsPrefs: Prefs
) : UserProfileRepo, SettingsRepo by SettingsRepoKt.createSettingsRepo(settingsPrefs) {
  /**
   * The combined user is wrapped as a right value, so this step itself carries no failure.
   */
  private fun fetchCurrentUser() = authInteractor.combineUserWithSemigroup().pureRight()

  // The thumbnail inversion switch is kept in the settings prefs, under its own key.
  private val prefs = settingsPrefs

  /**
   * Returns false while the key has never been written.
   */
  override fun thumbnailInversionEnabled() = prefs.getBoolean(KEY_THUMBNAIL_INVERSION, false)

  override fun setThumbnailInversion(enabled: Boolean) = prefs.putBoolean(KEY_THUMBNAIL_INVERSION, enabled)

  // The profile update is started but not awaited; the uploaded picture URL is returned.
  override fun changeProfilePicture(picture: ByteArray) =
    DeferredEither(uploader.uploadProfilePicture(picture)).flatMap { pictureUrl ->
      fetchCurrentUser().map {
        it.copy(profilePictureUrl = pictureUrl)
          .toProfilePictureUpdate()
          .let { update -> profileInteractor.save(update) }

        // As the lambda's last expression, the URL becomes the mapped value, not the save result.
        pictureUrl
      }
    }

  /**
   * Only the display name changes; the other fields keep the current user's values, and save's
   * result is returned.
   */
  override fun changeDisplayName(displayName: String) =
    fetchCurrentUser().flatMap { user ->
      DeferredEither(profileInteractor.save(user.copy(displayName = displayName).toUpdate()))
    }

  override fun changeDescription(description: String) =
    fetchCurrentUser().flatMap { user ->
      DeferredEither(profileInteractor.save(user.copy(description = description).toUpdate()))
    }

  override fun changeTheme(theme: ProfileTheme) =
    fetchCurrentUser().flatMap { user ->
      DeferredEither(profileInteractor.save(user.copy(theme = theme).toUpdate()))
    }
}
