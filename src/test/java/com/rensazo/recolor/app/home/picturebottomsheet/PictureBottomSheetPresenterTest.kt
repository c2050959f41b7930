/*
 * Drives PictureBottomSheetPresenter through a PresentationRelay against a real coloured-pictures
 * repo backed by a Robolectric database and files directory. The test saves two pictures and
 * attaches the presenter on the main dispatcher. It then sends a Delete intent and waits for the
 * Cancel navigation before checking that only the sheet's own picture is gone. Hand-written
 * objects stand in for auth and restrictions, and a reflection proxy fills the dependencies that a
 * delete must not touch.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.domain.auth.AuthError
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.idleFor
import kotlinx.coroutines.CompletableDeferred
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ColoredPicturesContext

/** Deleting a picture from its sheet removes it from the saved pictures and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class PictureBottomSheetPresenterTest {
  private val app = RuntimeEnvironment.getApplication()
  private val db = app.openDatabase("works.db")
  private val dir = File(app.filesDir, "pictures").apply { mkdirs() }
  /**
   * The repo keeps picture rows in works.db and files under filesDir/pictures; its metrics repo
   * shares the same database.
   */
  private val pictures = createColoredPicturesRepo(ColoredPicturesContext(dir, db), createColoredPicturesMetricsRepo(db))

  /**
   * Signed out: currentUser fails with UnauthorizedError, signIn throws if it is ever reached, and
   * logout succeeds.
   */
  private val signedOut = object : AuthInteractor {
    override fun currentUser() = Left(UnauthorizedError)
    override fun isSignedIn() = false
    override fun signIn(email: String, password: String): DeferredEither<AuthError, UserContext> = throw UnsupportedOperationException()
    override fun logout() = DeferredEither.right(Unit)
  }
  /**
   * Restrictions always answer UnauthorizedError, already completed.
   */
  private val noRestrictions = object : UserRestrictionsRepo {
    override fun restrictions() = CompletableDeferred(Left(UnauthorizedError))
  }

  @Test
  fun deleteRemovesThePictureAndClosesTheSheet() {
    // addPicture answers an Either; the cast to Right fails the test at once if saving failed, and
    // rose.value.id is the picture the sheet is opened for.
    val rose = runBlocking { pictures.addPicture("rose", isScan = false, timestampMillis = 1L, category = null).await() } as Right
    // tulip is a second picture that the delete must leave in place.
    val tulip = runBlocking { pictures.addPicture("tulip", isScan = false, timestampMillis = 2L, category = null).await() } as Right
    // An unlimited channel lets trySend queue the intent without suspending, even before the
    // presenter starts reading.
    val intents = Channel<PictureBottomSheetIntent>(Channel.UNLIMITED)
    val relay = PresentationRelay<PictureBottomSheetIntent, PictureBottomSheetState, PictureBottomSheetNav>(intents)
    // Signed out: delete needs no publishing, so the interactor and uploader are never called
    val presenter = PictureBottomSheetPresenter(signedOut, pictures, mockUnused<UserContentInteractor>(), noRestrictions,
      mockUnused<Uploader>(), rose.value.id)
    // attach runs as a coroutine on the main dispatcher; the Delete sent next stays buffered in
    // the channel until the presenter reads it.
    GlobalScope.launch(Dispatchers.Main) { presenter.attach(relay) }
    intents.trySend(Delete)

    // The first navigation the relay emits, waited for through idleFor; tryReceive().getOrNull()
    // answers null while nothing is queued.
    val nav = idleFor { relay.navigation.tryReceive().getOrNull() }
    assertEquals(Cancel, nav)
    // The deleted id must now answer Left, while the other picture must still answer Right.
    assertTrue(runBlocking { pictures.get(rose.value.id.value).await() } is Left)
    assertTrue(runBlocking { pictures.get(tulip.value.id.value).await() } is Right)
  }

  /**
   * Builds a dynamic proxy of interface T whose every method throws UnsupportedOperationException,
   * so any call into it fails the test; reified T supplies the Class the proxy needs at runtime,
   * and T must be an interface.
   */
  private inline fun <reified T> mockUnused(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T
}
