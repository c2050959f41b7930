/*
 * Builds the intent that asks another app for any image. It also provides helpers to turn a
 * nullable result into an Either, to wait for a result that arrives later, and to load the chosen
 * image's bytes.
 */
package unnamed

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred

/**
 * The sign-up screens' profile picture: picked from the device's images, its result (the picture's URI in the
 * activity result's data) awaited by the screen's presenter.
 */
fun pickProfilePictureInput(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

/** This value, or [error] when it is null (e.g. an activity result without data). */
fun <E, T : Any> T?.resultOrError(error: E): Either<E, T> = this?.let { Right(it) } ?: Left(error)

/** The result a screen waits for, completed when it arrives (onActivityResult). */
typealias DeferredResult<T> = CompletableDeferred<T>

/**
 * Each call returns a new deferred that is not yet completed. Awaiting it suspends until complete
 * is called on it.
 */
fun <T> DeferredResult(): DeferredResult<T> = CompletableDeferred()

/** The bytes of the image at [uri], or null when it can't be read. */
fun ContentResolver.readImageBytes(uri: Uri): ByteArray? =
  try {
    // A null stream from openInputStream yields null without any read. use closes the stream even
    // when readBytes throws.
    openInputStream(uri)?.use { it.readBytes() }
  } catch (e: java.io.IOException) {
    // Read failures and denied access both map to null, so callers cannot tell them apart.
    null
  } catch (e: SecurityException) {
    null
  }
