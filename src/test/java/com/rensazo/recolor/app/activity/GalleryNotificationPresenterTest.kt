package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.activity.notification.GalleryNotificationPresenter
import com.rensazo.recolor.app.activity.notification.GalleryNotificationState
import com.rensazo.recolor.app.util.arch.relay.PresentationRelay
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.data.social.SocialRepoImpl
import com.rensazo.recolor.data.social.SocialRetrofitService
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.keyed.KeyedData
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Followed
import com.rensazo.recolor.domain.model.GalleryNotification
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.social.SocialRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.poll
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.EventPrefKeys
import unnamed.Navigation

/**
 * The notifications timeline of the Activity tab signed out: its sign-in (the signed-in list is ActivityTabTest's, from the
 * start); and which notifications its pages mark new.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryNotificationPresenterTest {
  /**
   * A single page with no next key, so a source ends after it. filter keeps it a Page, while map
   * throws if called.
   */
  private class Page(override val data: List<GalleryNotification>) : KeyedData<String, GalleryNotification> {
    override val next: String? = null
    override fun <R> map(f: (GalleryNotification) -> R): KeyedData<String, R> = TODO()
    override fun filter(f: (GalleryNotification) -> Boolean) = Page(data.filter(f))
  }

  /**
   * Signed out, currentUser is Left(UnauthorizedError) and isSignedIn is false.
   */
  private class Auth(var signedIn: Boolean) : AuthInteractor {
    override fun currentUser() = if (signedIn) TODO() else Left(UnauthorizedError)
    override fun isSignedIn() = signedIn
    override fun signIn(email: String, password: String) = TODO()
    override fun logout() = TODO()
  }

  private val repo = object : SocialRepo {
    override fun feed(): DataSource<AppError, Post> = TODO()
    // The page function ignores its key and completes at once with an empty Page, on the
    // Unconfined dispatcher.
    override fun activity(markAsRead: Boolean): DataSource<AppError, GalleryNotification> {
      // the first page is asked for with no key
      val page: (String?) -> Deferred<Either<AppError, KeyedData<String, GalleryNotification>>> =
        { CompletableDeferred(Right(Page(emptyList()))) }
      return KeyedDataSource<String, AppError, GalleryNotification>(Dispatchers.Unconfined, page)
    }
    override fun markAsDisplayed(untilMillis: Long) = TODO()
  }

  @Test
  fun aLaterPageIsComparedWithTheLastSeenOfBeforeTheFirstPageAndLeavesTheNewestSeen() = runBlocking {
    val prefs = RuntimeEnvironment.getApplication().openPrefs("events", null)
    // The last-seen value is 15 before any page is read.
    prefs.putLong(EventPrefKeys.LAST_SEEN, 15L).await()
    // Builds one notification per number, with id n<number>, all from the same Followed user. The
    // number is the value that is compared with LAST_SEEN.
    fun seen(vararg times: Long) = times.map { GalleryNotification("n$it", it, "Mira", "", Followed("u-mira")) }
    // Key null gives [40, 30] with next key "2"; key "2" gives [20, 10] with no next key, which
    // ends the list.
    val pages = mapOf(null to KeyedDataSourceJson("2", seen(40, 30)), "2" to KeyedDataSourceJson(null, seen(20, 10)))
    // Every proxied method returns the page for its third argument. A key missing from pages makes
    // getValue throw.
    val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SocialRetrofitService::class.java)) { _, _, args ->
      DeferredEither.right(pages.getValue(args[2] as String?))
    } as SocialRetrofitService
    val signedIn = object : AuthInteractor {
      // currentUser is always Right, so the repo's requests are not refused as signed out.
      override fun currentUser() = Right(UserContext("u-nia", "token", 0L, Long.MAX_VALUE, null))
      override fun isSignedIn() = true
      override fun signIn(email: String, password: String) = TODO()
      override fun logout() = TODO()
    }
    val source = SocialRepoImpl(service, signedIn, prefs).activity(markAsRead = true)
    // Both 40 and 30 are above the stored 15, so both are new.
    assertEquals(listOf(true, true), (source.next.await() as Right).value.map { it.isNew })
    // 20 is above 15 and 10 is not. The second page is still compared with 15, not with 40 from
    // the first page.
    assertEquals(listOf(true, false), (source.next.await() as Right).value.map { it.isNew })
    // After both pages, LAST_SEEN holds 40, the newest value seen.
    assertEquals(40L, prefs.getLong(EventPrefKeys.LAST_SEEN, 0L).await().let { (it as Right).value })
  }

  @Test
  fun signedOutUserIsSentToSignIn() {
    // UNLIMITED lets trySend succeed without waiting for the presenter to receive.
    val outIntents = Channel<Any>(Channel.UNLIMITED)
    val outRelay = PresentationRelay<Any, GalleryNotificationState, Navigation>(outIntents)
    GlobalScope.launch(Dispatchers.Main) { GalleryNotificationPresenter(repo, Auth(false)).attach(outRelay) }
    // The first state must already report the user as signed out.
    assertEquals(false, poll(outRelay.state) { true }.isUserSignedIn)
    outIntents.trySend(Navigation.SignIn)
    assertEquals(Navigation.SignIn, poll(outRelay.navigation) { true })
  }
}
