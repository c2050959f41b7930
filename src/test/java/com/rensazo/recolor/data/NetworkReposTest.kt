/*
 * Runs the API-backed repos and interactors against the local back end that BackendTest provides,
 * together with its app, api, unpaid, remoteConfig and account helpers. Each test builds the repos
 * it needs through their create functions and blocks on results with value() or get(). The library
 * test wires the whole dependency graph over one database, and the drawing test reads file URLs
 * only. The social test passes one post between two accounts, and the error test checks how
 * refusals become AppError values.
 */
package com.rensazo.recolor.data

import com.rensazo.recolor.BackendTest
import backend.LocalBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.data.auth.createAuthInteractor
import com.rensazo.recolor.data.content.ContentRepoKt.createContentRepo
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.ColoredPictureFilesKt.createColoredPicturesRepo
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.library.LibraryMetricsKt.createLibraryMetricsRepo
import com.rensazo.recolor.data.library.createLibraryRepo
import com.rensazo.recolor.data.library.BinaryRepoImpl
import com.rensazo.recolor.data.library.BinaryRetrofitService
import com.rensazo.recolor.data.library.DrawingRepoKt.createDrawingRepo
import com.rensazo.recolor.data.retention.UnlockMetricsRepoKt.createUnlockMetricsRepo
import com.rensazo.recolor.data.retention.UnlockRepoKt.createUnlockRepo
import com.rensazo.recolor.domain.util.functional.or.Second
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.retention.RetentionMetricsRepoKt.createRetentionMetricsRepo
import com.rensazo.recolor.data.retention.RetentionRepoKt.createRetentionRepo
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.data.profile.GlobalThemeRepo
import com.rensazo.recolor.data.profile.ProfileInteractorKt.createProfileInteractor
import com.rensazo.recolor.data.publishing.UserContentInteractorKt.createUserContentInteractor
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.data.social.SocialInteractorKt.createSocialInteractor
import com.rensazo.recolor.data.social.SocialRepoKt.createSocialRepo
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.SubmitPost
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.model.UserNotFoundError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.File
import java.lang.reflect.Proxy
import unnamed.ResourcePath
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiRepoContext
import unnamed.AppContext
import unnamed.BillingQuery
import unnamed.ColoredPicturesContext
import unnamed.LibraryRepoContext
import unnamed.UnlockRepoContext
import unnamed.PublishingContext
import unnamed.SubscriptionProduct
import unnamed.createPurchaseInteractor
import unnamed.createUserRepo

/**
 * The API-backed repos and interactors as RecolorApplication builds them, against the local back
 * end (stubs/backend) that the test starts and points the app's base URLs at.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkReposTest : BackendTest() {

  @Test
  fun libraryListsCategoriesAndACategorysPictures() {
    // Every repo the library depends on shares one database and one events prefs file, so the
    // unlock written below is what library.update reads back.
    val db = app.openDatabase("library.db")
    val events = app.openPrefs("events", null)
    val retention = createRetentionRepo(db, events, remoteConfig, object : EventLogger<Event> { override fun log(event: Event) {} },
      unpaid, createRetentionMetricsRepo(db, remoteConfig, events))
    val unlocks = createUnlockRepo(UnlockRepoContext(db, unpaid), createUnlockMetricsRepo(db))
    val library = createLibraryRepo(LibraryRepoContext(
      unlocks, createSettingsRepo(app.openPrefs("settings", null)), retention,
      createColoredPicturesRepo(ColoredPicturesContext(app.filesDir, db), createColoredPicturesMetricsRepo(db)), remoteConfig, api, db,
      events, unpaid, File(app.filesDir, "scan")), createLibraryMetricsRepo(db))
    // categories() gives an Or whose Second side holds the list. The cast fails the test if the
    // result is on the other side.
    val categories = (library.categories().get() as Second).value
    assertEquals(listOf("animals", "flowers", "ocean"), categories.map { it.name })

    // Reads the first category, animals, by its name and URL; value() waits for its first page.
    val animals = library.category(categories[0].name, categories[0].url!!).next.value()
    assertEquals(listOf("cat", "owl", "fox", "turtle"), animals.map { it.name })
    // unpaid, a free picture too stays locked until an ad unlocks it (the unlock dialog's free picture unlock)
    assertEquals(listOf(false, false, false, false), animals.map { it.unlocked })
    // Unlocking fox with the daily ad is stored through the shared unlocks repo.
    unlocks.unlock(LibraryItemName("fox"), PictureUnlockMethod.AD_DAILY).value()
    // update reads the flags again for the same items: only fox, third in the list, is now
    // unlocked.
    assertEquals(listOf(false, false, true, false), library.update(animals).value().map { it.unlocked })
  }

  @Test
  fun aDrawingLeavesOutAnOptionalFileThatCannotBeReadButNotItsArt() {
    val dir = File(app.filesDir, "drawing").apply { mkdirs() }
    // The art and index exist as one-byte files, and normal.png is never written.
    File(dir, "art.png").writeBytes(byteArrayOf(1))
    File(dir, "idx.png").writeBytes(byteArrayOf(2))
    // file URLs are read from disk, never through the service
    val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BinaryRetrofitService::class.java)) { _, _, _ -> null }
    val drawings = createDrawingRepo(BinaryRepoImpl(service as BinaryRetrofitService))
    // Builds a free, unlocked item whose three resources are file URLs in dir, with the art file
    // chosen by name.
    fun item(art: String) = DetailedLibraryItem("cat", free = true, unlocked = true, resources = LibraryItemResourcesData(
      indexPath = ResourcePath("file://$dir/idx.png"), artPath = ResourcePath("file://$dir/$art"),
      normalMapPath = ResourcePath("file://$dir/normal.png"), isScan = false))
    // The normal map file is missing, so the drawing still loads, with no normal map.
    assertEquals(null, drawings.get(item("art.png")).value().normalMap)
    // Missing art fails the whole load with a Left.
    assertTrue(drawings.get(item("missing.png")).get() is Left)
  }

  @Test
  fun aFollowerLikesAndCommentsAndSeesThePostInTheFeed() {
    val ann = account("ann")
    val bob = account("bob")
    // Ann's user id comes from her signed-in context and keys the follow, the comment and the
    // reads below.
    val annId = (ann.authInteractor.currentUser() as Right).value.userId
    val pictures = createColoredPicturesRepo(ColoredPicturesContext(app.filesDir, app.openDatabase("ann.db")),
      createColoredPicturesMetricsRepo(app.openDatabase("ann.db")))
    // Ann publishes a post of her coloured cat, and posted carries its postId.
    val posted = createUserContentInteractor(PublishingContext(api, ann.authInteractor, unpaid, pictures))
      .publishPost(SubmitPost(LibraryItemName("cat"), ColoredPictureId(1), "https://cdn.example/cat.jpg"), 1L).value()

    val bobActs = createSocialInteractor(bob)
    // Bob looks up Ann and follows her before reading his feed.
    bobActs.follow(true, createUserRepo(bob).user(annId).value()).value()
    // Bob's first feed page holds exactly Ann's post.
    val feed = createSocialRepo(bob).feed().next.value()
    assertEquals(listOf(posted.postId), feed.map { it.id })

    bobActs.like(true, feed[0]).value()
    // Bob's comment carries an empty set in PublishComment's second argument.
    createUserContentInteractor(PublishingContext(api, bob.authInteractor, unpaid, pictures))
      .publishComment(annId, posted.postId, PublishComment("Lovely cat", emptySet())).value()

    val content = createContentRepo(ann)
    // From Ann's side, the post shows Bob's one like and his comment.
    assertEquals(1, content.getPost(annId, posted.postId).value().likes)
    assertEquals(listOf("Lovely cat"), content.comments(annId, posted.postId).next.value().map { it.text })
  }

  @Test
  fun errorStatusesBecomeTheAppsErrors() {
    val ann = account("cleo")
    // An unknown post and an unknown user map to distinct errors.
    assertEquals(Left(NotFoundError), createContentRepo(ann).getPost("cleo", "missing").get())
    assertEquals(Left(UserNotFoundError), createUserRepo(ann).user("nobody").get())
    // a status with no error of the app's own (the back end refusing a receipt) is an unexpected error
    assertEquals(Left(UnexpectedError), createPurchaseInteractor(api).receipt("gaid", "signature", "{\"productId\":\"premium\"}").get())
    // signed out, the token is missing before any request
    ann.authInteractor.logout().get()
    assertEquals(Left(UnauthorizedError), createSocialRepo(ann).feed().next.get())
  }
}
